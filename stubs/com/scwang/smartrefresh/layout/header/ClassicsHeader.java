// Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader (com.scwang.smartrefresh.layout, not served): only what this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The classic header: a status line and the last update time, written with a DateFormat. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private final TextView titleText;
    private final TextView lastUpdateText;
    private DateFormat lastUpdateFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    private Date lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    /**
     * Only the title and time texts are shown; the library's ClassicsHeader also draws an arrow
     * and a progress icon.
     */
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        lastUpdateText = new TextView(context);
        addView(titleText);
        addView(lastUpdateText);
        lastUpdateText.setVisibility(GONE);
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        lastUpdateFormat = format;
        if (lastTime != null) {
            lastUpdateText.setText(lastUpdateFormat.format(lastTime));
        }
        return this;
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        lastTime = time;
        lastUpdateText.setText(lastUpdateFormat.format(time));
        lastUpdateText.setVisibility(VISIBLE);
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        titleText.setText(REFRESH_HEADER_REFRESHING);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        if (success) {
            setLastUpdateTime(new Date());
        }
        return 500;
    }
}
