/*
 * Lets the user choose one of three text sizes on a labelled seek bar and saves the choice when
 * the screen is left. onCreate reads the current scale and maps 0.85, 1.0 and 1.3 to positions 0,
 * 1 and 2. Touches are handed to a FontSizeSetListener built with this activity. On exit, a value
 * in fontScale that differs from the stored scale is written under "key_font_size" and RESULT_OK
 * is set. MainActivity.onActivityResult restarts itself on any RESULT_OK.
 */
package com.elnenia.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import app.common.base.util.LanguageUtils;
import app.activity.FontSizeSetListener;
import app.activity.LocalizedActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.elnenia.widget.CustomSeekbar;

import java.util.ArrayList;

public class FontSizeSetActivity extends LocalizedActivity {

    @BindView(R.id.backBtn)
    public ImageButton backBtn;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.tv_example)
    public TextView tvExample;
    @BindView(R.id.myCustomSeekBar)
    public CustomSeekbar mCustomSeekBar;
    public ArrayList<String> list = new ArrayList<>();

    /**
     * Stays -1 only until onCreate loads the stored scale; after that it holds the value to
     * compare and save on exit.
     */
    public float fontScale = -1.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size_set);
        ButterKnife.bind(this);
        LanguageUtils.setFitsSystemWindows(this, true);
        LanguageUtils.setTranslucentStatus(this);
        if (!LanguageUtils.setStatusBarDarkText(this, true)) {
            LanguageUtils.setStatusBarColor(this, 0x55000000);
        }
        titleName.setText(getResources().getString(R.string.more_font_size));
        fontScale = LanguageUtils.getFontScale(this);

        // The three labels match the three positions, small to large; only the middle label goes
        // through translateText.
        list.add("A");
        list.add(this.translateText("标准"));
        list.add("A");

        mCustomSeekBar.setLabels(list);

        // The comparisons are exact, so a stored scale other than these three leaves the seek bar
        // at its default position.
        if (1f == fontScale) {
            mCustomSeekBar.setProgress(1);
        } else if (0.85f == fontScale) {
            mCustomSeekBar.setProgress(0);
        } else if (1.3f == fontScale) {
            mCustomSeekBar.setProgress(2);
        }

        mCustomSeekBar.setResponseOnTouch(new FontSizeSetListener(this));
    }

    public interface FontSizeChangeListener{
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        // Sends the title-bar back button through onBackPressed, so both ways out of the screen
        // run the same save check.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the value is unchanged nothing is written and no result is set, so the caller gets
        // the default RESULT_CANCELED and does not restart.
        if (fontScale != LanguageUtils.getFontScale(FontSizeSetActivity.this)) {
            SharedPreferences.Editor editor = LanguageUtils.getPreferences(this).edit();
            editor.putFloat("key_font_size", fontScale);
            // commit writes synchronously, so the new size is stored before finish returns and
            // before the caller reacts to RESULT_OK.
            editor.commit();
            this.setResult(RESULT_OK);
        }

        this.finish();
    }

}
