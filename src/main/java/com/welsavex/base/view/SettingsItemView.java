package com.welsavex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsavex.base.AbsoluteCornerSize;
import com.welsavex.base.AlphaDrawable;
import com.welsavex.base.ConstraintParams;
import com.welsavex.base.ContextCompat;
import com.welsavex.base.CornerFactory;
import com.welsavex.base.CornerTreatment;
import com.welsavex.base.DensityUtils;
import com.welsavex.base.MaterialSwitch;
import com.welsavex.base.SettingsItemAttrs;
import com.welsavex.base.ShapeAppearanceBuilder;
import com.welsavex.base.ShapeAppearanceModel;
import com.welsavex.base.ShapeImageView;
import com.welsavex.vcard.R;

/**
 * A settings row built in code. The title and arrow always exist. The divider, value text, colour
 * indicator and switch are created only on first use, and repeated calls return the same view.
 */
public class SettingsItemView extends ConstraintLayout {

    public TextView valueTv;
    public final ImageView arrowIv;
    public ShapeImageView indicatorColorIv;
    public View dividerView;
    public MaterialSwitch switchMaterial;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 1 is the title and index 0 the divider flag, as positions in
        // SettingsItemAttrs.attrs. The title is null when the attribute is unset. The divider
        // shows unless the XML sets it false.
        TypedArray a = context.obtainStyledAttributes(attrs, SettingsItemAttrs.attrs);
        String title = a.getString(1);
        boolean divider = a.getBoolean(0, true);
        // The TypedArray must not be read after recycle(), so both values are copied out first.
        a.recycle();

        setBackgroundResource(R.drawable.vv_bg_item_layout);

        // The arrow is created first because the title, value and indicator take their startToEnd
        // from its id.
        arrowIv = new ImageView(context);
        arrowIv.setId(R.id.arrow_iv);
        // Every row reuses the same child ids. Saving child state would make several rows in one
        // screen overwrite each other on restore.
        arrowIv.setSaveEnabled(false);
        arrowIv.setImageResource(R.drawable.vv_ic_arrow_right);
        ConstraintParams arrowIvParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        // A constraint target of 0 is the parent.
        arrowIvParams.topToTop = 0;
        arrowIvParams.bottomToBottom = 0;
        arrowIvParams.endToEnd = 0;
        arrowIvParams.rightMargin = DensityUtils.dp2px(8.0F);
        addView(arrowIv, arrowIvParams);

        TextView titleTv = new TextView(context);
        titleTv.setId(R.id.title_tv);
        titleTv.setTextSize(16.f);
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.vvSettingItemTextColor));
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setText(title);
        titleTv.setSaveEnabled(false);
        // Width 0 is match-constraint, so the title's width comes from its constraints.
        ConstraintParams titleTvParams = new ConstraintParams(0, ConstraintParams.WRAP_CONTENT);
        titleTvParams.topToTop = 0;
        titleTvParams.startToStart = 0;
        titleTvParams.bottomToBottom = 0;
        titleTvParams.startToEnd = arrowIv.getId();
        titleTvParams.leftMargin = DensityUtils.dp2px(16.0F);
        titleTvParams.topMargin = DensityUtils.dp2px(16.0F);
        titleTvParams.bottomMargin = DensityUtils.dp2px(16.0F);
        titleTvParams.rightMargin = DensityUtils.dp2px(12.0F);
        addView(titleTv, titleTvParams);

        // When the attribute is false, the divider view is never created.
        if (divider) {
            getDividerView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lazily adds a 1-pixel (not dp) line along the bottom, spanning the width, inset 16dp at the
     * start.
     */
    private View getDividerView() {
        if (dividerView != null) {
            return dividerView;
        }
        dividerView = new View(getContext());
        dividerView.setId(R.id.divider);
        dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vv_divider_color));
        dividerView.setSaveEnabled(false);
        ConstraintParams dividerViewParams = new ConstraintParams(0, 1);
        dividerViewParams.startToStart = 0;
        dividerViewParams.endToEnd = 0;
        dividerViewParams.bottomToBottom = 0;
        dividerViewParams.leftMargin = DensityUtils.dp2px(16.0F);
        addView(dividerView, dividerViewParams);
        return dividerView;
    }

    /**
     * Created on the first setIndicatorColor call. It is a 32dp square with 4dp corners on all
     * four sides. Its id comes from generateViewId, not a resource.
     */
    private ShapeImageView getIndicatorColorIv() {
        if (indicatorColorIv != null) {
            return indicatorColorIv;
        }
        indicatorColorIv = new ShapeImageView(getContext());
        indicatorColorIv.setId(View.generateViewId());
        indicatorColorIv.setStrokeColorResource(R.color.cp_ceil_stroke_color);
        indicatorColorIv.setSaveEnabled(false);
        ShapeAppearanceBuilder builder = indicatorColorIv.getShapeAppearanceModel().toBuilder();
        float cornerSize = DensityUtils.dp2px(4.0F);
        CornerTreatment corner = CornerFactory.createCorner(0);
        builder.topLeftCorner = corner;
        ShapeAppearanceBuilder.cornerSizeOf(corner);
        builder.topRightCorner = corner;
        ShapeAppearanceBuilder.cornerSizeOf(corner);
        builder.bottomRightCorner = corner;
        ShapeAppearanceBuilder.cornerSizeOf(corner);
        builder.bottomLeftCorner = corner;
        ShapeAppearanceBuilder.cornerSizeOf(corner);
        builder.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        builder.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
        builder.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
        builder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        ShapeAppearanceModel model = builder.build();
        indicatorColorIv.setShapeAppearanceModel(model);
        int w = DensityUtils.dp2px(32.0F);
        ConstraintParams indicatorColorIvParams = new ConstraintParams(w, w);
        indicatorColorIvParams.topToTop = 0;
        indicatorColorIvParams.bottomToBottom = 0;
        indicatorColorIvParams.startToEnd = arrowIv.getId();
        indicatorColorIvParams.rightMargin = DensityUtils.dp2px(4.0F);
        addView(indicatorColorIv, indicatorColorIvParams);
        return indicatorColorIv;
    }

    public ImageView getArrowIv() {
        return arrowIv;
    }

    /**
     * The first call adds the switch at the end with a 16dp margin. Later calls return the same
     * instance.
     */
    public MaterialSwitch getSwitchMaterial() {
        if (switchMaterial != null) {
            return switchMaterial;
        }
        switchMaterial = new MaterialSwitch(getContext());
        switchMaterial.setId(R.id.switch_material);
        switchMaterial.setSaveEnabled(false);
        ConstraintParams switchMaterialParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        switchMaterialParams.topToTop = 0;
        switchMaterialParams.bottomToBottom = 0;
        switchMaterialParams.endToEnd = 0;
        switchMaterialParams.rightMargin = DensityUtils.dp2px(16.0F);
        addView(switchMaterial, switchMaterialParams);
        return switchMaterial;
    }

    /**
     * setValue goes through here, so the first value set is what adds the view.
     */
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
        ConstraintParams valueTvParams = new ConstraintParams(0, ConstraintParams.WRAP_CONTENT);
        valueTvParams.topToTop = 0;
        valueTvParams.bottomToBottom = 0;
        valueTvParams.startToEnd = arrowIv.getId();
        valueTvParams.rightMargin = DensityUtils.dp2px(4.0F);
        valueTvParams.matchConstraintPercentWidth = 0.4f;
        valueTvParams.goneMarginEnd = DensityUtils.dp2px(16.0F);
        addView(valueTv, valueTvParams);
        return valueTv;
    }

    /**
     * Exactly Color.TRANSPARENT (0) is special. 0x00FF0000 also has alpha 0 but is nonzero, so it
     * becomes a plain ColorDrawable. Other colours are used unchanged, including partly
     * transparent ones.
     */
    public void setIndicatorColor(int color) {
        new Paint(Paint.ANTI_ALIAS_FLAG);
        int fillColor;
        if (color == Color.TRANSPARENT) {
            fillColor = Color.TRANSPARENT;
        } else {
            if (!(Color.alpha(color) < 204.0) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Color.luminance(color);
            }
            fillColor = color;
        }

        // Adds the indicator on the first call.
        ShapeImageView iv = getIndicatorColorIv();
        Drawable drawable;
        if (fillColor == Color.TRANSPARENT) {
            // Transparent shows an AlphaDrawable with grid size 4 instead of an invisible fill.
            AlphaDrawable alphaDrawable = new AlphaDrawable(4);
            drawable = alphaDrawable;
            alphaDrawable.gridSize = 4;
            // Redraws after gridSize changes.
            drawable.invalidateSelf();
        } else {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(fillColor);
            drawable = colorDrawable;
        }
        iv.setImageDrawable(drawable);
        // Only transparent and exactly opaque white (0xFFFFFFFF) get a 2dp outline. 0xFEFFFFFF,
        // for example, gets none.
        iv.setStrokeWidth(color == Color.TRANSPARENT || color == Color.WHITE
                ? DensityUtils.dp2px(2.0F) : 0);
    }

    public void setValue(String value) {
        getValueTv().setText(value);
    }
}
