/*
 * A screen whose only behavior is handing its layout resource id to the base layout activity.
 */
package com.welsavex.vcard.main.activity;

import com.welsavex.base.BaseLayoutActivity;
import com.welsavex.vcard.R;

public class ScanQRCodeActivity extends BaseLayoutActivity {
  @Override
  public final int getLayoutId() {
    return R.layout.scan_qr_code_activity;
  }
}
