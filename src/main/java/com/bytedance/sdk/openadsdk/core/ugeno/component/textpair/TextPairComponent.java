/*
 * Text widget that shows a value framed by a prefix and a suffix, both set from layout attributes
 * through applyAttribute. render and setCenterText each treat a prefix or suffix that is null,
 * empty, or equal to a fixed marker string as missing, and replace it with a fixed default. Each
 * method uses its own marker and default. render joins the prefix, a fixed separator and the
 * suffix. setCenterText puts the caller's text between the prefix and the suffix. Both write the
 * result into the text field and contentView. The defaults are stored back in the fields, so later
 * calls see them.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.textpair;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class TextPairComponent extends TextWidget {
    /**
     * Null until applyAttribute sets it. render or setCenterText may overwrite it with a default.
     */
    private String suffix;
    private String prefix;

    public TextPairComponent(Context context) {
        super(context);
    }

    @Override
    public void render() {
        // The parent renders first. Everything below then overwrites the text field and the view's
        // text.
        super.render();
        if (TextUtils.isEmpty(this.suffix)
                || TextUtils.equals(this.suffix,
                decrypt_string.decrypt(new int[]{
                        52905,
                        199,
                        220,
                        197,
                        197
                }))) {
            // Storing the default in the field means later calls start from the replaced value,
            // not from the attribute.
            this.suffix = decrypt_string.decrypt(new int[]{
                    17359
            });
        }

        if (TextUtils.isEmpty(this.prefix)
                || TextUtils.equals(this.prefix,
                decrypt_string.decrypt(new int[]{
                        52905,
                        199,
                        220,
                        197,
                        197
                }))) {
            this.prefix = decrypt_string.decrypt(new int[]{
                    17359
            });
        }
        // The parent's text is discarded. Whatever the prefix and suffix end up as, the fixed
        // middle string always sits between them.
        text = this.prefix
                + decrypt_string.decrypt(new int[]{
                5931,
                75563,
                75563
        })
                + this.suffix;
        contentView.setText(text);
        // The text is centred here and the layout is redone, because the new text can be a
        // different length.
        contentView.setGravity(Gravity.CENTER);
        contentView.requestLayout();
    }

    public void setCenterText(String text) {
        // The caller's text is checked against the same kind of marker as the fields, so missing
        // input also becomes the default.
        if (TextUtils.isEmpty(text)
                || TextUtils.equals(text, decrypt_string.decrypt(new int[]{
                63834,
                52,
                47,
                54,
                54
        }))) {
            text = decrypt_string.decrypt(new int[]{
                    25599
            });
        }
        if (TextUtils.isEmpty(this.suffix)
                || TextUtils.equals(this.suffix,
                decrypt_string.decrypt(new int[]{
                        63834,
                        52,
                        47,
                        54,
                        54
                }))) {
            this.suffix = decrypt_string.decrypt(new int[]{
                    25599
            });
        }
        if (TextUtils.isEmpty(this.prefix)
                || TextUtils.equals(this.prefix,
                decrypt_string.decrypt(new int[]{
                        63834,
                        52,
                        47,
                        54,
                        54
                }))) {
            this.prefix = decrypt_string.decrypt(new int[]{
                    25599
            });
        }
        // There is no separator here, unlike render: prefix "a", text "b" and suffix "c" give
        // "abc". Gravity is left unchanged.
        this.text = this.prefix + text + this.suffix;
        contentView.setText(this.text);
        contentView.requestLayout();
    }

    @Override
    public void applyAttribute(String key, String value) {
        // The parent sees every key first, including the two handled below. The key must not be
        // null, because equals is called on it.
        super.applyAttribute(key, value);
        if (key.equals(decrypt_string.decrypt(new int[]{
                31097,
                27,
                28,
                31,
                22,
                11,
                28
        }))) {
            this.prefix = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{
                55885,
                44,
                43,
                57,
                40,
                63
        }))) {
            this.suffix = value;
        }
    }
}
