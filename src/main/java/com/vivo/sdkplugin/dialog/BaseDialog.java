/*
 * Base for the package's dialogs. The constructor builds a content view through the overridable
 * initContentView, caches its title, body and two button views, then makes a named window view
 * transparent. Subclasses override initContentView to pick a style and call their own setup after
 * super(), since subclass fields are not yet assigned while this constructor runs. The setters
 * fill the cached views. The clicked flag is a shared guard that subclasses set on click and that
 * hosts clear with resetClicked.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;

public class BaseDialog extends Dialog {
    public boolean clicked = false;
    public DialogContentView contentView;
    public Context context;
    private TextView contentTextView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Touches outside do not close the dialog. The back key still cancels it unless a subclass
        // overrides onBackPressed.
        setCanceledOnTouchOutside(false);
        // Order matters: bindViews reads the contentView that initContentView must assign. A
        // subclass override runs here before that subclass's own fields are set.
        initContentView();
        bindViews();
        applyWindowStyle();
    }

    private void bindViews() {
        DialogContentView dialogContentView = this.contentView;
        // If no content view was assigned, every cached view stays null and the three text setters
        // quietly do nothing.
        if (dialogContentView != null) {
            this.titleView = dialogContentView.getTitleTextView();
            this.contentTextView = contentView.getContentView();
            this.leftButton = contentView.getLeftButton();
            this.rightButton = contentView.getRightButton();
        }
    }

    // Makes the view found by the looked-up resource name transparent; failures are ignored.
    private void applyWindowStyle() {
        Resources resources;
        try {
            resources = getContext().getResources();
        } catch (Exception e) {
            return;
        }
        String name = decrypt_string.decrypt(new int[]{30948, 133, 138, 128, 150, 139, 141, 128, 222, 141, 128, 203, 144, 141, 144, 136, 129, 160, 141, 146, 141, 128, 129, 150});
        try {
            // With null type and package, getIdentifier needs a fully qualified name. An id of 0
            // makes findViewById return null, and the resulting exception lands in the empty
            // catch.
            findViewById(resources.getIdentifier(name, null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
    }

    public Context getHostContext() {
        return this.context;
    }

    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogContentView dialogContentView = new DialogContentView(this.context);
        setContentView(dialogContentView, dialogContentView.getDefaultLayoutParams());
        this.contentView = dialogContentView;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    public void setTitleHtml(String html) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(html));
        }
    }

    public void setContentHtml(String html) {
        TextView textView = this.contentTextView;
        if (textView != null) {
            textView.setText(Html.fromHtml(html));
        }
    }

    public View getContentView() {
        return this.contentTextView;
    }

    public void setContentText(CharSequence charSequence) {
        TextView textView = this.contentTextView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    public TextView setLeftButton(String text) {
        // Unlike the text setters there is no null check, so this requires bindViews to have found
        // a left button. Callers attach their click listener to the returned view.
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public TextView setRightButton(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }
}
