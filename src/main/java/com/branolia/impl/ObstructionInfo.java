package com.branolia.impl;

import android.view.View;

import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

/**
 * Value object that pairs a view with its friendly obstruction purpose and a description. All
 * three fields take part in equals and hashCode.
 */
public class ObstructionInfo
{
    private final String description;
    private final FriendlyObstructionPurpose purpose;
    private final View view;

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
        boolean flag = true;
        if (this != obj)
        {
            if (obj == null || getClass() != obj.getClass())
            {
                return false;
            }
            ObstructionInfo obstructioninfo = (ObstructionInfo)obj;
            View view1 = view;
            // A null view equals only another null view.
            if (view1 == null ? obstructioninfo.view != null : !view1.equals(obstructioninfo.view))
            {
                return false;
            }
            if (purpose != obstructioninfo.purpose)
            {
                return false;
            }
            String s = description;
            String s1 = obstructioninfo.description;
            // A null description equals only another null description.
            if (s != null)
            {
                flag = s.equals(s1);
            } else
            if (s1 != null)
            {
                return false;
            }
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        View view1 = view;
        int i;
        int j;
        int k;
        if (view1 != null)
        {
            i = view1.hashCode();
        } else
        {
            i = 0;
        }
        FriendlyObstructionPurpose friendlyobstructionpurpose = purpose;
        if (friendlyobstructionpurpose != null)
        {
            j = friendlyobstructionpurpose.hashCode();
        } else
        {
            j = 0;
        }
        String s = description;
        if (s != null)
        {
            k = s.hashCode();
        } else
        {
            k = 0;
        }
        // Null fields count as 0. For example, hashes 1, 2 and 3 give (2 + 1*31)*31 + 3 = 1026.
        return (j + i * 31) * 31 + k;
    }
}
