package com.evravan.jewelflowpro.feature_kam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.SingletonClass;

/**
 * The KAM order filter, in its plainest form: it opens under its title. clearfilter drops the
 * filter kept in SingletonClass, so it also works on an instance that was never started.
 */
public class KamFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.filter);
    }

    public void clearfilter() {
        SingletonClass s = SingletonClass.getinstance();
        s.isKamOrderFilter = false;
        s.kamSelectedClientsIds.clear();
        s.kamSelectedVendorsIds.clear();
        s.kamSelectedCategoryIds.clear();
        s.kam_filter_order_no = "";
        s.kam_filter_ref_no = "";
        s.kam_filter_from_date = "";
        s.kam_filter_to_date = "";
    }
}
