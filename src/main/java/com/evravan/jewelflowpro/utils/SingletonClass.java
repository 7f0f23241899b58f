/*
 * Keeps one shared, mutable object that holds app-wide state: the signed-in user's profile and
 * session values, display and feature flags, image folder paths, cached lists, cart and wishlist
 * ids, filter and search selections, and flags that ask screens to reload. Callers must call
 * initinstance before getinstance, because getinstance only returns the stored reference and gives
 * null until something has been stored. setInstance can swap the whole object at once. Every field
 * is public and written directly, so a change made by one caller is seen by every other caller
 * that holds the same instance.
 */
package com.evravan.jewelflowpro.utils;

import com.evravan.jewelflowpro.common.models.AdvanceFilterParams;
import com.evravan.jewelflowpro.common.models.Category;
import com.evravan.jewelflowpro.common.models.ClientCompanyHelper;
import com.evravan.jewelflowpro.common.models.CompanyPersonHelper;
import com.evravan.jewelflowpro.common.models.Currency;
import com.evravan.jewelflowpro.common.models.DistributorHelper;
import com.evravan.jewelflowpro.common.models.HspHelper;
import com.evravan.jewelflowpro.common.models.ImageUpdate;
import com.evravan.jewelflowpro.common.models.LocationHelper;
import com.evravan.jewelflowpro.common.models.NecklaceBuilderHelper;
import com.evravan.jewelflowpro.common.models.OptionHelper;
import com.evravan.jewelflowpro.common.models.OrderHelper;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.common.models.RetailerHelper;
import com.evravan.jewelflowpro.common.models.SortSettings;
import com.evravan.jewelflowpro.common.models.StaticPages;
import com.evravan.jewelflowpro.common.models.UspPointsHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The state lives in instance fields reached through the static reference. Replacing that
 * reference with setInstance therefore swaps every field below, except the three static ones, for
 * whatever the new object holds.
 */
public class SingletonClass {

    /**
     * lastText and the two timestamps are static. They are shared by every object of this class,
     * and setInstance neither carries nor resets them. Both timestamps start at 0.
     */
    public static String lastText;
    public static long lastTimestamp = 0;
    public static long currentTimestamp = 0;

    /**
     * Stays null until initinstance or setInstance assigns it.
     */
    private static SingletonClass instance = null;
    public String userFullName ;
    /**
     * Most string fields default to "" rather than null, so callers can compare them or call
     * methods on them without a null check. Fields with no initialiser, such as userFullName and
     * the image path fields, start as null.
     */
    public String userRole ="";
    public boolean isAddToCartAction ;
    public boolean kamDueDateClick ;
    public String totalWt ="";
    public boolean show_lead ;
    /**
     * Starts true, unlike most boolean flags here, which default to false.
     */
    public boolean login_dialog_status = true;
    public int cartCount ;
    public int shortlistCount ;
    public boolean isAddToShortListAction ;
    public String small_image_path ;
    public String large_image_path ;
    public String zoom_image_path ;
    public int clickedCartItemPos ;
    public String karat_name ="";
    public int backStackCount ;
    /**
     * countries is created empty. states, cities, area, states2 and cities2 stay null until
     * assigned, so code must assign them before reading or iterating them.
     */
    public ArrayList<LocationHelper.Country> countries = new ArrayList<>();
    public ArrayList<LocationHelper.State> states;
    public ArrayList<LocationHelper.City> cities;
    public ArrayList<LocationHelper.Area> area;
    public ArrayList<LocationHelper.State> states2;
    public ArrayList<LocationHelper.City> cities2;
    public String deviceModel;
    public int currencyIndexPosition;
    public ArrayList<Currency> currencies = new ArrayList<>();
    /**
     * Flags here use mixed string conventions. show_design and show_inventory use "Yes"/"No",
     * while fields such as show_past_order use "0"/"1". Compare each field against the literal
     * form it actually holds.
     */
    public String whichMaster ="design_master";
    public String show_design ="Yes";
    public String show_inventory ="Yes";
    /**
     * show_material has no initialiser. initinstance sets it to "1" when it creates the object. An
     * object built with the constructor and passed to setInstance keeps it null.
     */
    public String show_material;
    public String offline_status ="Yes";
    public boolean show_design_inventory_drawer ;

    public HashMap<String,String> settings = new HashMap<>();

    public String IMG_THUMB_FOLDER ="";
    public String IMG_SMALL_FOLDER ="";
    public String IMG_LARGE_FOLDER ="";
    public String IMG_ZOOM_FOLDER ="";
    public String IMG_BRANDING_FOLDER ="";
    public String VIDEO_BRANDING_FOLDER ="";
    public String HOME_SCREEN_POPUP_FOLDER ="";
    public String IMG_FEATURED_BRANDING_FOLDER ="";
    /**
     * Both paths end with a slash, so a file name can be appended directly. The IMG_ folder fields
     * above start empty and only become usable once assigned.
     */
    public String category_image_path ="uploads/branding_image/category/";
    public String collection_image_path ="uploads/collection/";

    public ArrayList<Category> designMasterCategoryList;
    public ArrayList<Category> designMasterCollectionList;
    public ArrayList<Category> inventoryMasterCategoryList;
    public ArrayList<String> masterTypeArray;
    public ArrayList<String> masterTypeArrayBk;
    public ArrayList<String> masterTypeNameArray;
    public ArrayList<String> masterTypeNameArrayBk;
    public String mobile_key ="";
    public String email_key ="";
    public boolean login_via_otp = false;
    public String loginFlag ="0";
    public String login_otp ="";
    public String userId ="";
    public String userType ="";
    public String company_name ="";
    public String location_id ="";
    public String userPassword ="";
    public String userMobile ="";
    public String userCountryCode ="";
    public String userEmail ="";
    public String userCity ="";
    public String randomId ="";
    /*Login data section*/
    public String AMAZON_POOL_ID ;
    public String BUCKET_NAME ;
    /**
     * session_id starts as "0" while session_name starts empty, so the two signal "no session"
     * differently.
     */
    public String session_id="0";
    public String session_name ="";
    public String show_past_order ="0";
    public String show_wastage ="0";
    public String show_total_amt ="1";
    public String is_cat_allocated ="1";
    public String minimum_order_wt ="";
    public String vc_presentor ="0";
    public String referralCode ="";
    public String is_verified_user ="No";
    public String user_slab_id ="";
    public String user_invite_retailer ="No";
    public String dia_mark_up_per ="";
    public String labour_mark_up_per ="";
    public String mrp_mark_up_per ="";
    public String display_type ="";
    public String show_distributor_banner ="No";
    public String distributor_name ="";
    public String show_other_charges_details ="0";
    public String direct_retailer ="No";
    /**
     * Design and inventory ids are held in separate lists, and the plain, _session and
     * _session_object forms are separate containers. Adding an id to one does not touch its
     * parallel list or JSONObject, so callers must update each one they rely on.
     */
    public ArrayList<String> in_cart_id_list_design = new ArrayList<>();
    public ArrayList<String> in_cart_id_list_inventory = new ArrayList<>();
    public ArrayList<String> in_wishList_id_list_design = new ArrayList<>();
    public ArrayList<String> in_wishList_id_list_inventory = new ArrayList<>();

    public ArrayList<String> in_cart_id_list_design_session = new ArrayList<>();
    public ArrayList<String> in_cart_id_list_inventory_session = new ArrayList<>();
    public ArrayList<String> in_wishList_id_list_design_session = new ArrayList<>();
    public ArrayList<String> in_wishList_id_list_inventory_session = new ArrayList<>();

    public JSONObject in_cart_id_list_design_session_object = new JSONObject();
    public JSONObject in_cart_id_list_inventory_session_object = new JSONObject();
    public JSONObject in_wishList_id_list_design_session_object = new JSONObject();
    public JSONObject in_wishList_id_list_inventory_session_object = new JSONObject();

    public int selectedParamIndex ;
    /**
     * Starts at -1, which no list index can equal. selectedParamIndex and the tab fields default
     * to 0, which is a valid first index.
     */
    public int selectedCatIndex = -1;
    public int sangam_selected_tab;
    public int pm_selected_tab;
    public String show_watermark ="";
    public String watermark_style ="";
    public String defaultSort ="0";
    public String userIsExpired ="";
    public ArrayList<StaticPages> staticPagesList = new ArrayList<>();
    public ArrayList<UspPointsHelper> uspList = new ArrayList<>();
    public ArrayList<SortSettings> sortSettingList;

    public HspHelper hspData;


    /* Checking, if activity will reload.*/
    public boolean reload_category_new_product =false;
    public boolean IS_LOGIN_OPENED_FOR_MYC =false;
    public boolean IS_LOGIN_OPENED_FOR_FEATURED =false;
    public boolean IS_PUSH_PLAYER_ID_UPDATED =false;
    public boolean IS_PUSH_ENABLE_DIALOG_OPENED =false;
    public boolean IS_LOGIN_OPENED_FOR_KAM_STATUS =false;

    /* Checking, if fragment will reload.*/
    public boolean should_close_subCat_fragment ;

    public String matrixSelectMode ="";
    /**
     * default_pref_updated, retailer_added and the kam added-or-updated fields are Boolean
     * wrappers. If one is set to null, testing it in a condition unboxes it and throws
     * NullPointerException.
     */
    public Boolean default_pref_updated =false;
    public boolean moreProductDialogOpened ;
    public boolean reload_matrix_new_product ;
    public ArrayList<ImageUpdate> updatedImageProductList = new ArrayList<>();

    public boolean show_view_style_option_matrix = false;

    /**
     * filterHashMap starts as an empty map. filterSendMap and advanceFilterSendMap start null
     * until assigned.
     */
    public HashMap<String,ArrayList<String >> filterHashMap = new HashMap<>();
    public HashMap<String,String> filterSendMap ;
    public boolean reload_fsv_new_product ;
    public boolean cartDev =false;
    public boolean hasFilterParams ;
    public boolean hasCallUsActionAfterOrderPlace =false;
    public boolean hasOrderFeedback =true;
    public boolean hasOrderRateApp =false;
    public boolean has_signature_upload_feature = false;
    public OrderHelper selectedOrder;
    public boolean isOrderPlaced ;
    /* Checking, if activity will reload order list.*/
    public boolean RELOAD_ALL_ORDER_LIST =false;

    public Boolean retailer_added = false;
    public ArrayList<RetailerHelper> Retailer = new ArrayList<>();
    public ArrayList<DistributorHelper> Distributor = new ArrayList<>();
    public boolean reload_bulk_order_item_list ;
    public boolean reload_past_bulk_order_list ;
    public boolean reload_invite_list;

    public boolean is_pos_sunmi ;
    public boolean show_estimate_slip ;

    /**
     * The multiSelected lists are null until assigned, unlike the eagerly created myCatalogue and
     * kam id lists below.
     */
    public ArrayList<Products> multiSelectedProducts;
    public ArrayList<String > multiSelectedPos;
    public ArrayList<String >multiSelectedIds ;
    public ArrayList<String >multiSelectedMinQty ;
    public String multiSelectProductMyCatalogue ="";
    public boolean isAllowMyCatalogue = false;
    public boolean show_email_option_on_app =false;
    public boolean show_sms_option_on_app =false;
    public boolean show_push_option_on_app =false;
    public boolean show_shareurl_option_on_app =false;
    public boolean show_shareimages_option_on_app =false;
    public boolean show_sharepdf_option_on_app =false;
    public boolean RELOAD_MY_CATALOGUE_LISTING =false;
    public boolean CATALOGUE_UPDATED_MATRIX =false;
    public boolean MY_CATALOGUE_ALREADY_EXIST =false;
    public boolean MY_CATALOGUE_MATRIX_EDIT_MODE_ENABLED =false;
    public String MY_CATALOGUE_MANAGE_PRODUCT_MODE = "";
    public ArrayList<String> myCatalogueSelectedProductIds = new ArrayList<>();
    public ArrayList<String> myCatalogueSelectedUserIds = new ArrayList<>();
    public ArrayList<AdvanceFilterParams> advanceFilterParamList = new ArrayList<>();
    public HashMap<String,String> advanceFilterSendMap ;
    public String advanceFilterData ;
    /**
     * This is a fixed default index and is not looked up in countries. countries starts empty, so
     * reading it at this index throws IndexOutOfBoundsException until the list holds at least 102
     * entries.
     */
    public int indiaIndexInCountryList = 101;
    public ArrayList<String> pnUuidList = new ArrayList<>();
    public String kam_filter_from_date ="";
    public String kam_filter_to_date ="";
    public String kam_filter_order_no ="";
    public String kam_filter_ref_no ="";
    public Boolean kamClientAddedOrUpdated = false;
    public Boolean kamVendorAddedOrUpdated = false;
    public boolean reload_kam_order_list ;
    public boolean reload_kam_order_list_after_create ;
    public ArrayList<String> kamSelectedClientsIds = new ArrayList<>();
    public ArrayList<String> kamSelectedVendorsIds = new ArrayList<>();
    public ArrayList<String> kamSelectedCategoryIds = new ArrayList<>();
    public boolean isKamOrderFilter ;
    public ArrayList<ClientCompanyHelper> ClientCompany = new ArrayList<>();
    public ArrayList<CompanyPersonHelper> CompanyPersonName = new ArrayList<>();
    public ArrayList<NecklaceBuilderHelper> NecklaceBuilderTopList = new ArrayList<>();
    public ArrayList<NecklaceBuilderHelper> NecklaceBuilderBottomList = new ArrayList<>();
    public ArrayList<String> selected_vendors_list = new ArrayList<>();
    /*>>>>>>>>>>>>>>>>>>>>>>Quick search Variables<<<<<<<<<<<<<<<<<<<<<<<<<<<*/
    public String quickSearchSelectedCategories ="";
    public String quickSearchDesigNo ="";
    public String quickSearchDesigNoState ="";
    public String quickSearchPriceCode ="";
    public String quickSearchWeightMin ="";
    public String quickSearchWeightMax ="";
    public ArrayList<String> quickSearchSelectedPieces = new ArrayList<>();
    public ArrayList<String> quickSearchSelectedPiecesValues = new ArrayList<>();
    public ArrayList<String> quickSearchSelectedWidth = new ArrayList<>();
    public ArrayList<String> quickSearchSelectedKeywords = new ArrayList<>();
    public ArrayList<OptionHelper> quickSearchPieces;
    public ArrayList<OptionHelper> quickSearchWidth;

    /*>>>>>>>>>>>>>>>>>>>>>>Category Search Variables<<<<<<<<<<<<<<<<<<<<<<<<<<<*/
    public String catSearchSelectedCategories ="";
    public String catSearchDesigNo ="";
    public String catSearchDesigNoState ="";
    public String catSearchPriceCode ="";
    public String catSearchWeightMin ="";
    public String catSearchWeightMax ="";
    public ArrayList<String> catSearchSelectedPieces = new ArrayList<>();
    public ArrayList<String> catSearchSelectedPiecesValues = new ArrayList<>();
    public ArrayList<String> catSearchSelectedWidth = new ArrayList<>();
    public ArrayList<String> catSearchSelectedKeywords = new ArrayList<>();

    /**
     * Starts at -1 so it cannot be mistaken for position 0.
     */
    public int Matrix_position = -1;
    public ArrayList<String> urlList = new ArrayList<>();

    public String show_vc_finalise_fields = "";
    public String vc_finalise_fields_required = "";

    public String random = "";
    /**
     * Builds an object with only the field initialisers applied, leaving show_material null. It
     * does not register the object as the shared one; only initinstance or setInstance does that.
     */
    public SingletonClass() {
    }

    /**
     * Creates the object only while none is stored, so repeated calls keep the existing state. If
     * setInstance has already stored an object, this call does nothing and show_material keeps
     * whatever that object holds.
     */
    public static void initinstance() {
        if (instance == null) {
            // Create the instance
            instance = new SingletonClass();
            instance.show_material="1";

        }
    }

    /**
     * Returns the current reference without creating one. Before initinstance or setInstance it
     * returns null, and a caller that dereferences it then throws NullPointerException.
     */
    public static SingletonClass getinstance() {
        return instance;
    }

    /**
     * Replaces the shared reference with the argument, null included. After setInstance(null),
     * getinstance returns null, and the next initinstance builds a fresh object with show_material
     * set to "1" and every other field back at its initialiser value.
     */
    public static void setInstance(SingletonClass instance) {
        SingletonClass.instance = instance;
    }
    
}
