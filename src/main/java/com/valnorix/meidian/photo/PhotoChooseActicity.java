/*
 * Abstract activity base that acts only on a successful result, carrying an Intent, for its
 * request code 100.
 */
package com.valnorix.meidian.photo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.feature.base.BaseActivity;

/**
 * 处理选择图片后的返回数据
 */
public abstract class PhotoChooseActicity extends BaseActivity {
    protected final int requestCode = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a non-OK result, another request code or a null Intent
        // skips the extras.
        if (Activity.RESULT_OK == resultCode && requestCode == this.requestCode && null != data) {
            // 返回的数据暂未使用
            TextUtils.isEmpty(data.getStringExtra("path"));
            data.getStringArrayExtra("paths");
            data.getParcelableExtra("bitmap");
        }
    }
}
