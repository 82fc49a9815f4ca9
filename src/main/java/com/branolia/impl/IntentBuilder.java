/*
 * Builds one Android Intent step by step from string settings. Each setter ignores a null or
 * invalid string and returns the builder for chaining, so only supplied values change the Intent.
 * getIntent returns the same instance being built, and createChooser wraps it in a chooser that
 * carries its flags. Some setters parse numbers, so malformed input can throw rather than be
 * skipped.
 */
package com.branolia.impl;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class IntentBuilder
{
    private final Intent intent = new Intent();

    public Intent getIntent()
    {
        return intent;
    }

    public IntentBuilder addCategories(final String categoriesString)
    {
        if ( !StringUtils.isValidString(categoriesString) ) return this;

        // Every part of the split, including an empty part inside the string, is added as a
        // category.
        final String[] split = categoriesString.split(decrypt_string.decrypt(new int[]{3721, 165}));
        for ( final String category : split )
        {
            intent.addCategory(category);
        }

        return this;
    }

    public IntentBuilder setDataAndType(final String dataUriString, final String mimeType)
    {
        final boolean isDataAvailable = StringUtils.isValidString(dataUriString);
        final boolean isMimeTypeAvailable = StringUtils.isValidString(mimeType);

        // Both values go through one setDataAndType call because Intent.setData clears any type
        // and setType clears any data. Setting them one after the other would lose the first.
        if ( isDataAvailable && isMimeTypeAvailable )
        {
            intent.setDataAndType(Uri.parse(dataUriString), mimeType);
        }
        else if ( isDataAvailable )
        {
            intent.setData(Uri.parse(dataUriString));
        }
        else if ( isMimeTypeAvailable )
        {
            intent.setType(mimeType);
        }

        return this;
    }

    public IntentBuilder setClipData(final String clipDataUriString, final String mimeType, final String label)
    {
        if ( !StringUtils.isValidString(clipDataUriString) ) return this;

        final Uri uri = Uri.parse(clipDataUriString);
        final ClipData clipData;
        // With a MIME type the clip gets an explicit description; without one, newRawUri builds
        // it. A null label becomes an empty string either way.
        if ( StringUtils.isValidString(mimeType) )
        {
            final ClipDescription description = new ClipDescription(StringUtils.emptyIfNull(label), new String[]{mimeType});
            final ClipData.Item item = new ClipData.Item(uri);
            clipData = new ClipData(description, item);
        }
        else
        {
            clipData = ClipData.newRawUri(StringUtils.emptyIfNull(label), uri);
        }

        intent.setClipData(clipData);

        return this;
    }

    public IntentBuilder addFlags(final String flagsInt)
    {
        if ( !StringUtils.isValidString(flagsInt) ) return this;

        // A string that Integer.parseInt rejects throws NumberFormatException instead of being
        // skipped.
        intent.addFlags(Integer.parseInt(flagsInt));

        return this;
    }

    public IntentBuilder setTarget(final String targetString, final String targetAppClass, final String targetAppPackage)
    {
        // A flattened component name wins over class and package. If it cannot be unflattened,
        // nothing is set and the other two arguments are not tried. A class given without a
        // package is ignored.
        if ( StringUtils.isValidString(targetString) )
        {
            final ComponentName component = ComponentName.unflattenFromString(targetString);
            if ( component != null )
            {
                intent.setComponent(component);
            }
        }
        else if ( StringUtils.isValidString(targetAppClass) && StringUtils.isValidString(targetAppPackage) )
        {
            intent.setClassName(targetAppPackage, targetAppClass);
        }
        else if ( StringUtils.isValidString(targetAppPackage) )
        {
            intent.setPackage(targetAppPackage);
        }

        return this;
    }

    public Intent createChooser(final String title)
    {
        Intent chooserIntent = Intent.createChooser(intent, StringUtils.emptyIfNull(title));
        // Copies the built intent's flags onto the chooser, so a flag added through addFlags also
        // applies when starting the chooser.
        chooserIntent.addFlags(intent.getFlags());

        return chooserIntent;
    }

    public IntentBuilder setAction(final String actionString)
    {
        if ( !StringUtils.isValidString(actionString) ) return this;

        intent.setAction(actionString);

        return this;
    }

    public IntentBuilder putExtrasFromJson(final String extrasJsonString)
    {
        if ( !StringUtils.isValidString(extrasJsonString) ) return this;

        JSONObject jsonObject = JsonUtils.jsonObjectFromJsonString(extrasJsonString, new JSONObject());
        Bundle extras = JsonUtils.toBundle(jsonObject);

        intent.putExtras(extras);

        return this;
    }

    public IntentBuilder setIdentifier(final String identifierString)
    {
        if ( !StringUtils.isValidString(identifierString) ) return this;

        // Intent.setIdentifier exists only from Android Q, so on older versions the identifier is
        // dropped.
        if ( DisplayUtils.isAndroidQOrLater() )
        {
            intent.setIdentifier(identifierString);
        }
        return this;
    }

    public IntentBuilder setSelector(final String selectorString)
    {
        if ( !StringUtils.isValidString(selectorString) ) return this;

        intent.setSelector(new Intent(selectorString));
        return this;
    }

    public IntentBuilder setSourceBoundsFromString(final String sourceBoundsString)
    {
        if ( !StringUtils.isValidString(sourceBoundsString) ) return this;

        final String[] boundsString = sourceBoundsString.split(decrypt_string.decrypt(new int[]{18242, 110}));
        // Exactly four parts are required, read as left, top, right and bottom; parts 0, 0, 100
        // and 50 give Rect(0, 0, 100, 50). Any other count is ignored, but a non-numeric part
        // throws NumberFormatException.
        if ( boundsString.length == 4 )
        {
            final Rect rect = new Rect(Integer.parseInt(boundsString[0]), Integer.parseInt(boundsString[1]), Integer.parseInt(boundsString[2]), Integer.parseInt(boundsString[3]));
            intent.setSourceBounds(rect);
        }
        return this;
    }
}
