package com.evravan.jewelflowpro.common.interfaces;

import com.evravan.jewelflowpro.common.models.KamOrderDetail;

/** Taps on a row of the KAM order list: its photo or the row itself. */
public interface OnCustomOrderListItemClickListener {
    void onCustomOrderListItemPhotoClicked(KamOrderDetail kamOrderDetail);

    void onCustomOrderListItemClicked(KamOrderDetail kamOrderDetail);
}
