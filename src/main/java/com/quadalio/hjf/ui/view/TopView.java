/*
 * Top bar that reads its settings from XML attributes into fields; initView then inflates top_view
 * and applies those settings to a back button, title, submit button, search box, status bar
 * placeholder and divider. The public setters change those children afterwards, so they need
 * initView to have run, which every constructor does. Searching works only after
 * setOnTopSearchListener, which routes the keyboard's search action to the registered listener.
 */
package com.quadalio.hjf.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.util.AppInfoUtil;
import com.quadalio.hjf.util.LogUtil;
import com.quadalio.hjf.util.StringUtils;
import com.code.haijiefu.R;

/**
 * 顶部布局
 */
public class TopView extends RelativeLayout {
    private boolean showSearch;
    private boolean finishOnBack;
    private int barColor;
    private boolean hideDivider;
    private int titleColor;
    private String submitText;
    private int submitIcon;
    private int submitColor;
    private String title;
    private String searchHint;
    private boolean showBack;
    private boolean showSubmit;
    private ImageButton backButton;
    private LinearLayout container;
    private TextView titleView;
    private EditText searchInput;
    private TextView submitButton;
    private View divider;
    private ConstraintLayout searchLayout;
    /**
     * Null until setOnTopSearchListener is called; onSearchAction checks it before use.
     */
    SearchListener searchListener;

    /**
     * Reads no attributes, so every setting keeps its Java default: flags false, colors and icon
     * 0, texts null.
     */
    public TopView(Context context) {
        super(context);
        initView(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their index in the TopView styleable, and these fields must be
        // filled before initView, which reads them.
        @SuppressLint("CustomViewStyleable") TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.quadalio.hjf.R.styleable.TopView, defStyleAttr, 0);
        title = typedArray.getString(11);
        showBack = typedArray.getBoolean(0, false);
        submitText = typedArray.getString(7);
        showSubmit = typedArray.getBoolean(5, false);
        submitColor = typedArray.getColor(4, ContextCompat.getColor(context, R.color.c_606060));
        finishOnBack = typedArray.getBoolean(2, false);
        barColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.white));
        titleColor = typedArray.getColor(10, ContextCompat.getColor(context, R.color.c_000000));
        hideDivider = typedArray.getBoolean(3, false);
        showSearch = typedArray.getBoolean(9, false);
        searchHint = typedArray.getString(8);
        submitIcon = typedArray.getResourceId(6, 0);
        typedArray.recycle();
        initView(context);
    }

    private void initView(final Context context) {
        // Inflated with a null parent and attached later by addView, so the layout root's XML
        // layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.top_view, null);
        backButton = view.findViewById(R.id.back);
        backButton.setVisibility(showBack ? VISIBLE : GONE);
        submitButton = view.findViewById(R.id.ok_submit);
        submitButton.setVisibility(showSubmit ? VISIBLE : GONE);
        submitButton.setText(submitText);
        submitButton.setTextColor(submitColor);
        searchLayout = view.findViewById(R.id.layout_search);
        searchInput = view.findViewById(R.id.etCodeplate);
        searchLayout.setVisibility(showSearch ? VISIBLE : GONE);
        searchInput.setHint(searchHint);

        final View statusBar = view.findViewById(R.id.status_bar);

        // API 19 以下隐藏状态栏占位
        if (AppInfoUtil.getSdkVersion() < 19) {
            statusBar.setVisibility(GONE);
        }

        titleView = view.findViewById(R.id.title);
        // An empty or null title leaves whatever text the layout gives the title view.
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        titleView.setTextColor(titleColor);
        container = view.findViewById(R.id.ll);
        container.setBackgroundColor(barColor);

        // This overrides the visibility set above: finishOnBack forces the button visible and
        // makes a click call onBackPressed on the context, which must then be an Activity or the
        // cast fails on click.
        if (finishOnBack) {
            backButton.setVisibility(VISIBLE);
            backButton.setOnClickListener((v) -> ((Activity) context).onBackPressed());
        } else {
            backButton.setVisibility(showBack ? VISIBLE : GONE);
        }
        divider = view.findViewById(R.id.line);
        divider.setVisibility(hideDivider ? GONE : VISIBLE);
        addView(view);


        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size; the drawable goes to the right of the text with 10 pixels of padding, not
        // dp.
        if (submitIcon != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, submitIcon);
            drawable.setBounds(new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()));
            submitButton.setCompoundDrawables(null, null, drawable, null);
            submitButton.setCompoundDrawablePadding(10);
        }

    }

    public void setSearchHint(String text) {
        searchInput.setHint(text);
    }

    public String getSearchText() {
        return searchInput.getText().toString();
    }

    public interface SearchListener {
        void onSearch(String key);
    }

    public void setOnTopSearchListener(SearchListener listener) {
        this.searchListener = listener;
        // The editor listener is installed only here, so without this call no editor listener is
        // set on the search input.
        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    /**
     * Consumes IME_ACTION_SEARCH and returns true even with no listener, in which case it logs
     * instead; other actions return false so the input's default handling runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (searchListener != null) {
                    searchListener.onSearch(searchInput.getText().toString());
                } else {
                    LogUtil.error("搜索失败");
                }
                return true;
            default:
                return false;
        }
    }


    public TextView getSubmit() {
        return submitButton;
    }


    public void setBack_isvisble(boolean isvisble) {
        backButton.setVisibility(isvisble ? VISIBLE : GONE);
    }

    /**
     * Sets the submit button's background, which is separate from the right-side drawable that the
     * submitIcon attribute adds.
     */
    public void setOkSubmitImage(int imgresource) {
        submitButton.setBackgroundResource(imgresource);
    }

    public void setOkSubmitOnclick(OnClickListener onclick) {
        submitButton.setOnClickListener(onclick);

    }

    public void setOkSubmitText(String text) {
        submitButton.setText(text);

    }

    public void setOk_submit_isvisible(boolean isvisible) {
        submitButton.setVisibility(isvisible ? VISIBLE : GONE);

    }

    /**
     * Replaces the back button's click listener, including the one that finishOnBack installs.
     */
    public void setOnclick(OnClickListener onclick) {
        backButton.setOnClickListener(onclick);
    }

    public void setSearchVisible(boolean visible) {
        searchLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * Sets the search input's text, not its hint; setSearchHint changes the hint.
     */
    public void setTopHint(String hint) {
        searchInput.setText(hint);
    }
}
