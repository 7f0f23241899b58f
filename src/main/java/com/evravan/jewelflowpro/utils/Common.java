package com.evravan.jewelflowpro.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Common {

    public static Common init() {
        return new Common();
    }

    /**
     * Screenshots are blocked when the settings say "block_screenshot" = "Yes".
     */
    public boolean isScreenShortBlocked() {
        String block = SingletonClass.getinstance().settings.get("block_screenshot");
        return block != null && block.equalsIgnoreCase("Yes");
    }

    /**
     * RM, precious, CZ and stone materials show shape, colour and clarity like diamonds.
     */
    public boolean isRmPreciousCzStone(String materialType) {
        return materialType != null && (materialType.equalsIgnoreCase("rm") || materialType.equalsIgnoreCase("precious")
                || materialType.equalsIgnoreCase("cz") || materialType.equalsIgnoreCase("stone"));
    }

    public void setLanguageLocal(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds the master lists from the server's full lists, leaving out the design or inventory
     * master when the signed-in user may not see it, and keeps whichMaster on a master that is
     * still listed.
     */
    public void setUpWhichMaster(Context context) {
        SingletonClass s = SingletonClass.getinstance();
        if (s.masterTypeArrayBk == null)
            return;
        ArrayList<String> types = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < s.masterTypeArrayBk.size(); i++) {
            String type = s.masterTypeArrayBk.get(i);
            if (type.equalsIgnoreCase("design_master") && "No".equalsIgnoreCase(s.show_design))
                continue;
            if (type.equalsIgnoreCase("inventory_master_online") && "No".equalsIgnoreCase(s.show_inventory))
                continue;
            types.add(type);
            names.add(s.masterTypeNameArrayBk.get(i));
        }
        s.masterTypeArray = types;
        s.masterTypeNameArray = names;
        if (!types.isEmpty() && !types.contains(s.whichMaster))
            s.whichMaster = types.get(0);
    }

    /** A random six-digit number, for unique upload names. */
    public int genRandomNumber() {
        return 100000 + new Random().nextInt(900000);
    }

    /** The bucket folder that visiting cards are uploaded to. */
    public String getVisitCartUploadPath() {
        return SingletonClass.getinstance().BUCKET_NAME + "/visiting_card";
    }
}
