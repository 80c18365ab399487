/*
 * A parcelable coupon record holding id, name, type, image URL and target URL. The only declared
 * constructor reads from a Parcel, and writeToParcel writes the fields in the same order it reads
 * them, so the two must change together. getActionText maps type to a localized label through the
 * application context.
 */
package com.welsavex.vcard.main.coupon.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;
import com.welsavex.vcard.R;

@Keep
public class Coupon implements Parcelable {

  public static final Parcelable.Creator<Coupon> CREATOR =
      new Parcelable.Creator<Coupon>() {
        @Override
        public final Coupon createFromParcel(Parcel in) {
          return new Coupon(in);
        }

        @Override
        public final Coupon[] newArray(int size) {
          return new Coupon[size];
        }
      };
  private int id;
  private String name;
  private int type;
  private String imageUrl;
  private String targetUrl;

  public Coupon(Parcel in) {
    id = in.readInt();
    name = in.readString();
    type = in.readInt();
    imageUrl = in.readString();
    targetUrl = in.readString();
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  /**
   * type is the only field with a setter; changing it changes the label getActionText returns.
   */
  public void setType(int type) {
    this.type = type;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTargetUrl() {
    return targetUrl;
  }

  public String getActionText() {
    // Types 1, 2 and 3 each pick their own string; any other value, including 0, falls back to the
    // open-link label.
    if (type == 1) {
      return Utils.getApp().getString(R.string.coupon_save_qr_code_image);
    } else if (type == 2) {
      return Utils.getApp().getString(R.string.coupon_wechat_scan_qrcode);
    } else if (type == 3) {
      return Utils.getApp().getString(R.string.coupon_alipay_scan_qrcode);
    } else {
      return Utils.getApp().getString(R.string.coupon_open_link);
    }
  }

  @Override
  public String toString() {
    return "Coupon{"
        + "id="
        + id
        + ", name='"
        + name
        + '\''
        + ", type="
        + type
        + ", imageUrl='"
        + imageUrl
        + '\''
        + ", targetUrl='"
        + targetUrl
        + '\''
        + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(name);
    dest.writeInt(type);
    dest.writeString(imageUrl);
    dest.writeString(targetUrl);
  }
}
