/*
 * Pairs a view with an Open Measurement friendly-obstruction purpose and a description, holding
 * all three in final fields. equals and hashCode are defined over all three fields, so instances
 * with the same contents behave as one element in hash-based sets and maps.
 */
package com.branolia.impl;

import android.view.View;

import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

public class ObstructionInfo
{
    private final String description;
    private final FriendlyObstructionPurpose purpose;
    private final View view;

    /**
     * No argument is checked, and equals and hashCode both accept null in any field.
     */
    public ObstructionInfo(View view, FriendlyObstructionPurpose purpose, String description)
    {
        this.view = view;
        this.purpose = purpose;
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    /** The same as getDescription, under the name other callers use. */
    public String getDetailedReason()
    {
        return getDescription();
    }

    public FriendlyObstructionPurpose getPurpose()
    {
        return purpose;
    }

    public View getView()
    {
        return view;
    }

    @Override
    public boolean equals(Object obj)
    {
        // result starts true so that comparing an instance with itself returns true without
        // checking any fields.
        boolean result = true;
        if (this != obj)
        {
            if (obj == null || getClass() != obj.getClass())
            {
                return false;
            }
            ObstructionInfo other = (ObstructionInfo)obj;
            View ownView = view;
            // Views are compared with View.equals, and a null view matches only another null view.
            if (ownView == null ? other.view != null : !ownView.equals(other.view))
            {
                return false;
            }
            // Purposes are compared by reference, so two null purposes count as matching.
            if (purpose != other.purpose)
            {
                return false;
            }
            String ownDescription = description;
            String otherDescription = other.description;
            // Descriptions match when both are null or when String.equals holds.
            if (ownDescription != null)
            {
                result = ownDescription.equals(otherDescription);
            } else
            if (otherDescription != null)
            {
                return false;
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        View ownView = view;
        int viewHash;
        int purposeHash;
        int descriptionHash;
        if (ownView != null)
        {
            viewHash = ownView.hashCode();
        } else
        {
            viewHash = 0;
        }
        FriendlyObstructionPurpose ownPurpose = purpose;
        if (ownPurpose != null)
        {
            purposeHash = ownPurpose.hashCode();
        } else
        {
            purposeHash = 0;
        }
        String ownDescription = description;
        if (ownDescription != null)
        {
            descriptionHash = ownDescription.hashCode();
        } else
        {
            descriptionHash = 0;
        }
        // Combines the hashes in view, purpose, description order with 31 as the multiplier,
        // counting null as 0. For example, hashes 1, 2 and 3 give (2 + 1*31)*31 + 3 = 1026. Equal
        // instances have equal field hashes, so they hash alike.
        return (purposeHash + viewHash * 31) * 31 + descriptionHash;
    }
}
