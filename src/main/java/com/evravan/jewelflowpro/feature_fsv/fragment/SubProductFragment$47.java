/*
 * Handles a click by closing the fragment's bottom sheet and showing it again with bsMaterialInfo
 * as its content. When materialBottomSheetHolder is null, the click does nothing.
 */
package com.evravan.jewelflowpro.feature_fsv.fragment;

import android.view.View;

class SubProductFragment$47 implements View.OnClickListener
{
    final SubProductFragment fragment;

    SubProductFragment$47(SubProductFragment subproductfragment)
    {
        fragment = subproductfragment;
    }

    @Override
    public void onClick(View view)
    {
        if(fragment.materialBottomSheetHolder != null)
        {
            fragment.materialBottomSheetHolder.dismissSheet();
            fragment.materialBottomSheetHolder.showWithSheetView(fragment.bsMaterialInfo);
        }
    }
}
