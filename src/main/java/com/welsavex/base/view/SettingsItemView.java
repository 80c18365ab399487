/*
 * Settings row built in code on a ConstraintLayout. The constructor reads a title and a divider
 * flag from XML attributes, adds an end arrow and a title that fills the space up to it, and adds
 * a bottom divider when the flag is set. The value text and switch are created and added only on
 * the first call to their getters, then cached in fields, so repeated calls return the same view.
 */
package com.welsavex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.core.content.ContextCompat;
import com.welsavex.vcard.R;

public class SettingsItemView extends ConstraintLayout {

    /**
     * Null until getValueTv or setValue first runs.
     */
    public TextView valueTv;
    public final ImageView arrowIv;
    /**
     * Null unless the divider attribute left it enabled.
     */
    public View dividerView;
    /**
     * Null until getSwitchMaterial first runs.
     */
    public SwitchMaterial switchMaterial;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The title is null when the attribute is unset. The divider
        // shows unless the XML sets it false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        String title = a.getString(R.styleable.SettingsItemView_vvTitle);
        boolean divider = a.getBoolean(R.styleable.SettingsItemView_vvDivider, true);
        // The TypedArray must be recycled once read, so both values are taken out first.
        a.recycle();

        setBackgroundResource(R.drawable.vv_bg_item_layout);

        // The arrow is created first because the title, value and indicator take their endToStart
        // from its id.
        arrowIv = new ImageView(context);
        arrowIv.setId(R.id.arrow_iv);
        // Every row gives its children the same fixed ids, so state saving is turned off to keep
        // one row's saved state from being restored into another's.
        arrowIv.setSaveEnabled(false);
        arrowIv.setImageResource(R.drawable.vv_ic_arrow_right);
        ConstraintLayout.LayoutParams arrowIvParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // A constraint of 0 is the parent, so pinning top and bottom to it centres the arrow
        // vertically.
        arrowIvParams.topToTop = 0;
        arrowIvParams.bottomToBottom = 0;
        arrowIvParams.endToEnd = 0;
        arrowIvParams.rightMargin = SizeUtils.dp2px(8.0F);
        addView(arrowIv, arrowIvParams);

        TextView titleTv = new TextView(context);
        titleTv.setId(R.id.title_tv);
        titleTv.setTextSize(16.f);
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.vvSettingItemTextColor));
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setText(title);
        titleTv.setSaveEnabled(false);
        // MATCH_CONSTRAINT width, with the start at the parent and the end at the arrow, lets the
        // title take all the space between them and ellipsize when it is too long.
        ConstraintLayout.LayoutParams titleTvParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        titleTvParams.topToTop = 0;
        titleTvParams.startToStart = 0;
        titleTvParams.bottomToBottom = 0;
        titleTvParams.endToStart = arrowIv.getId();
        titleTvParams.leftMargin = SizeUtils.dp2px(16.0F);
        titleTvParams.topMargin = SizeUtils.dp2px(16.0F);
        titleTvParams.bottomMargin = SizeUtils.dp2px(16.0F);
        titleTvParams.rightMargin = SizeUtils.dp2px(12.0F);
        addView(titleTv, titleTvParams);

        if (divider) {
            // Only called when the flag is true, so rows with vvDivider false never create a
            // divider view.
            getDividerView().setVisibility(View.VISIBLE);
        }
    }

    private View getDividerView() {
        if (dividerView != null) {
            return dividerView;
        }
        dividerView = new View(getContext());
        dividerView.setId(R.id.divider);
        dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vv_divider_color));
        dividerView.setSaveEnabled(false);
        // The height is 1 pixel, not 1 dp. The line sits on the bottom edge, running from a 16 dp
        // start inset to the parent end.
        ConstraintLayout.LayoutParams dividerViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, 1);
        dividerViewParams.startToStart = 0;
        dividerViewParams.endToEnd = 0;
        dividerViewParams.bottomToBottom = 0;
        dividerViewParams.leftMargin = SizeUtils.dp2px(16.0F);
        addView(dividerView, dividerViewParams);
        return dividerView;
    }

    public ImageView getArrowIv() {
        return arrowIv;
    }

    public SwitchMaterial getSwitchMaterial() {
        if (switchMaterial != null) {
            return switchMaterial;
        }
        switchMaterial = new SwitchMaterial(getContext());
        switchMaterial.setId(R.id.switch_material);
        switchMaterial.setSaveEnabled(false);
        ConstraintLayout.LayoutParams switchMaterialParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Sits centred at the parent end with a 16 dp margin, the same anchor as the arrow.
        switchMaterialParams.topToTop = 0;
        switchMaterialParams.bottomToBottom = 0;
        switchMaterialParams.endToEnd = 0;
        switchMaterialParams.rightMargin = SizeUtils.dp2px(16.0F);
        addView(switchMaterial, switchMaterialParams);
        return switchMaterial;
    }

    public TextView getValueTv() {
        if (valueTv != null) {
            return valueTv;
        }
        valueTv = new TextView(getContext());
        valueTv.setId(R.id.value_tv);
        valueTv.setTextSize(14.f);
        valueTv.setTextColor(ContextCompat.getColor(getContext(), R.color.vvTextHintColor));
        valueTv.setSingleLine();
        valueTv.setGravity(Gravity.END);
        valueTv.setEllipsize(TextUtils.TruncateAt.END);
        valueTv.setSaveEnabled(false);
        ConstraintLayout.LayoutParams valueTvParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        valueTvParams.topToTop = 0;
        valueTvParams.bottomToBottom = 0;
        valueTvParams.endToStart = arrowIv.getId();
        valueTvParams.rightMargin = SizeUtils.dp2px(4.0F);
        valueTvParams.matchConstraintPercentWidth = 0.4f;
        // goneEndMargin applies when the arrow is GONE. The value then keeps 16 dp from the parent
        // end instead of 4 dp from the arrow.
        valueTvParams.goneEndMargin = SizeUtils.dp2px(16.0F);
        addView(valueTv, valueTvParams);
        return valueTv;
    }

    public void setValue(String value) {
        // The first call creates and adds the value view.
        getValueTv().setText(value);
    }
}
