/*
 * Parcelable data object for a coupon, whose fields are set by the full constructor or restored
 * from a Parcel and read back through getters. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, with the type stored as its enum ordinal. getActionText
 * picks a button label from the type.
 */
package com.welsavex.base.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.welsavex.base.AppContext;
import com.welsavex.base.CouponType;
import com.welsavex.vcard.R;

@Keep
public class Coupon implements Parcelable {

    private int id;
    private String title;
    private String content;
    private CouponType type;
    private String coverUrl;
    private String action;
    private String packageName;
    private String extra;

    /**
     * Leaves every field at its default: id 0 and every reference null.
     */
    public Coupon() {

    }

    public String getAction() {
        return action;
    }

    public String getActionText() {
        String actionText;
        // LINK and PASSWORD get the vv_coupon_open string. Any other type, including null, gets
        // the platform OK string.
        if (type != CouponType.LINK && type != CouponType.PASSWORD) {
            actionText = AppContext.getContext().getString(android.R.string.ok);
        } else {
            actionText = AppContext.getContext().getString(R.string.vv_coupon_open);
        }
        return actionText;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getExtra() {
        return extra;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public CouponType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Coupon{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", coverUrl='" + coverUrl + '\'' +
                ", action='" + action + '\'' +
                ", packageName='" + packageName + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel parcel) {
            return new Coupon(parcel);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public Coupon(int id,
                  String title,
                  String content,
                  CouponType type,
                  String coverUrl,
                  String action,
                  String packageName,
                  String extra) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
        this.coverUrl = coverUrl;
        this.action = action;
        this.packageName = packageName;
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        // The type is written as its ordinal, with -1 for null. For example, null writes -1 and
        // reads back as null, while a type at ordinal 2 reads back as CouponType.values()[2].
        // Reordering the CouponType constants therefore changes which type a written ordinal maps
        // to.
        parcel.writeInt(this.type == null ? -1 : this.type.ordinal());
        parcel.writeString(this.coverUrl);
        parcel.writeString(this.action);
        parcel.writeString(this.packageName);
        parcel.writeString(this.extra);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any change to one side must
     * be mirrored in the other, or later fields are read from the wrong slots.
     */
    public Coupon(Parcel parcel) {
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.content = parcel.readString();
        int ordinal = parcel.readInt();
        this.type = ordinal == -1 ? null : CouponType.values()[ordinal];
        this.coverUrl = parcel.readString();
        this.action = parcel.readString();
        this.packageName = parcel.readString();
        this.extra = parcel.readString();
    }
}
