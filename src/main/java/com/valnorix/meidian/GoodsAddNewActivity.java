/*
 * Runs the screen that creates a new goods listing or edits an existing one. onCreate reads
 * from_where and the user type to pick between an empty form and a server load of existing goods.
 * Results from other screens come back through onActivityResult, keyed by request code, and are
 * written into the shared goodsDraft and the views. Tapping Next validates the form. uploadImages
 * then walks the image paths one at a time, and once the list is empty, buildDraft gathers the
 * description entries and item rows and submits an add or an update. The inherited requestInFlight
 * flag keeps a second load, delete or submit from starting while one is running.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.json.JsonParserBuilder;
import com.valnorix.meidian.adapter.DescAdapter;
import com.valnorix.meidian.api.GoodsApi;
import com.valnorix.meidian.model.CategoryInfo;
import com.valnorix.meidian.model.DescItem;
import com.valnorix.meidian.model.GoodsDetail;
import com.valnorix.meidian.model.GoodsDraft;
import com.valnorix.meidian.model.GoodsSku;
import com.valnorix.meidian.model.ServiceMode;
import com.valnorix.meidian.model.SkuEntry;
import com.valnorix.meidian.model.SkuItem;
import com.valnorix.meidian.views.slidemenuscroll.SwipeMenuListView;
import com.valnorix.meimiao.AddDescActivity;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.camera.CameraListener;
import com.valnorix.meimiao.camera.CameraManager;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.feature.home.CategoryItem;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.WiperSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles header, picker and add-button clicks itself through onClick. Listeners that need extra
 * state are separate callback objects that receive this activity.
 */
public class GoodsAddNewActivity extends BaseActivity implements View.OnClickListener{


    private EditText titleEdit;
    private TextView categoryText,serviceModeText;
    private TextView materialButton;
    EditText priceEdit;
    private LayoutInflater inflater;
    LinearLayout itemContainer;
    private SwipeMenuListView listView;

    private TextView descText;
    private View addItemButton;
    /**
     * Registered with CameraManager in onCreate and removed in onDestroy, so the same instance
     * must be used both times.
     */
    private CameraListener cameraListener = new CameraCallback(this);
    DescAdapter descAdapter;

    // from_where 参数的取值
    public final int modeDefault = 0;
    public final int modeSingle = 1;
    public final int modeMulti = 2;
    /**
     * Holds the state collected across the whole screen. Category and service mode are set as
     * results arrive, while description items and skus are rebuilt at submit time. The same object
     * is reused and sent on every submit.
     */
    private GoodsDraft goodsDraft = new GoodsDraft();
    private View backButton;
    /**
     * Parses the selected_material result; the category result uses a separate JsonParser
     * instance.
     */
    JsonParser gson = new JsonParserBuilder().setup().create();
    /**
     * Sent with goodsId when an existing goods is updated.
     */
    String pendingId;
    String goodsId;
    /**
     * Index of the description entry that the camera or the description editor is working on; -1
     * means the free-text field or a new entry.
     */
    int pendingPosition = -1;

    View addPanel;
    View editPanel;
    private int fromWhere;
    /**
     * Copied from the user type. 0 hides weight controls and row delete buttons, 1 shows them, and
     * any other value takes neither branch.
     */
    int editMode = 0;

    WiperSwitch toggleSwitch;
    private static int imageSize = 70;

    // 以下静态方法供回调类访问本页面
    static float scalePrice(GoodsAddNewActivity activity, float price) {
        return activity.scalePrice(price);
    }

    /**
     * The bounds check skips -1 (a new entry) and any index that no longer exists. Clearing
     * imageId makes the new path count as not yet uploaded, so submit will upload it. The position
     * is reset afterwards so a later result cannot overwrite the same entry.
     */
    static void replacePendingImage(GoodsAddNewActivity activity, String path) {
        if (activity.pendingPosition >= 0 && activity.pendingPosition < activity.descAdapter.getCount()) {
            activity.descAdapter.getItems().get(activity.pendingPosition).imagePath = path;
            activity.descAdapter.getItems().get(activity.pendingPosition).imageId = "";
            activity.descAdapter.notifyDataSetChanged();
            activity.pendingPosition = -1;
        }
    }

    static void uploadImages(GoodsAddNewActivity activity, List<String> paths) {
        activity.uploadImages(paths);
    }

    /**
     * Shows or hides the delete button of every item row and the package weight layout together,
     * using one flag.
     */
    static void setDeleteButtonsHidden(GoodsAddNewActivity activity, boolean hidden) {
        if (activity.itemContainer.getChildCount() > 0) {
            for (int i = 0; i < activity.itemContainer.getChildCount(); i++) {
                View deleteButton = activity.itemContainer.getChildAt(i).findViewById(R.id.delete_button);
                if (hidden) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }
        View weightLayout = activity.findViewById(R.id.package_weight_layout);
        if (hidden) {
            weightLayout.setVisibility(View.GONE);
        } else {
            weightLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always returns false after clearing the in-flight flag.
     */
    static boolean clearRequestInFlight(GoodsAddNewActivity activity) {
        activity.requestInFlight = false;
        return false;
    }

    /**
     * While a request is running, this only shows the loading dialog again instead of sending a
     * second delete.
     */
    static void deleteGoods(GoodsAddNewActivity activity) {
        if (activity.requestInFlight) {
            activity.showDefaultLoading();
        } else {
            activity.requestInFlight = true;
            GoodsApi.deleteGoods(activity.goodsId, new DeleteGoodsCallback(activity));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_add_new);
        // Read from global user info, which must be populated before this screen opens.
        editMode = MyApplication.userInfo.userType;
        backButton = findViewById(R.id.back_area);
        addPanel = findViewById(R.id.add_goods_container);
        // When the extra is missing, the mode defaults to modeSingle. With modeMulti, goodsId
        // stays null because only modeDefault reads goods_id.
        fromWhere = getIntent().getIntExtra("from_where", modeSingle);
        if (fromWhere == modeDefault) {
            goodsId = getIntent().getStringExtra("goods_id");
        }
        CameraManager.getInstance().addListener(cameraListener);

        descText = (TextView) findViewById(R.id.description_et);

        // Converts the static dp value to pixels and stores the result back into the same field.
        imageSize = DensityUtils.dpToPx(imageSize);
        inflater = LayoutInflater.from(this);

        materialButton = (TextView) findViewById(R.id.choose_material);
        materialButton.setOnClickListener(this);

        itemContainer = (LinearLayout) findViewById(R.id.goods_item_container);

        listView = (SwipeMenuListView) findViewById(R.id.desc_list);
        listView.setFooterDividersEnabled(true);
        descAdapter = new DescAdapter(this);
        listView.setAdapter(descAdapter);

        addItemButton = findViewById(R.id.add_item_button);
        addItemButton.setOnClickListener(this);

        categoryText = (TextView) findViewById(R.id.goods_category);
        findViewById(R.id.category_choice_container).setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.goods_title);

        serviceModeText= (TextView) findViewById(R.id.service_mode);

        editPanel = findViewById(R.id.edit_goods_container);
        toggleSwitch= (WiperSwitch) findViewById(R.id.weight_switch);
        priceEdit = (EditText) findViewById(R.id.weight_calculate);

        findViewById(R.id.service_mode_container).setOnClickListener(this);
        findViewById(R.id.add_img_button).setOnClickListener(this);
        descText.setOnClickListener(this);

        View weight_edit_container = findViewById(R.id.weight_edit_container);
        // The weight block is only shown for editMode 1; listeners are attached only in that case.
        if (editMode == 0) {
            weight_edit_container.setVisibility(View.GONE);
        }else if (editMode == 1)
        {
            weight_edit_container.setVisibility(View.VISIBLE);
            // New goods start with the weight switch on; goods being edited keep the switch's
            // initial state.
            if (fromWhere == modeSingle) {
                toggleSwitch.setChecked(true);
            }
            toggleSwitch.setOnChangedListener(new WeightSwitchListener(this));
            priceEdit.setOnFocusChangeListener(new WeightFocusListener(this));
        }

        // New goods get an empty title, the service-mode prompt and one blank item row.
        if (fromWhere == modeSingle) {
            setHeader(R.string.title_new_goods);
            setGoodsName("");

            setServiceMode(null);
            populateItems(null);
            editPanel.setVisibility(View.GONE);
            addPanel.setVisibility(View.VISIBLE);
        }else {
            editPanel.setVisibility(View.VISIBLE);
            setHeader(R.string.modify_goods);
            // Guarded by the flag so a load is not started while another request is pending;
            // LoadGoodsCallback receives the result.
            if (!requestInFlight) {
                requestInFlight = true;
                showDefaultLoading();
                GoodsApi.loadGoods(goodsId, new LoadGoodsCallback(this));
            }
            addPanel.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraManager.getInstance().removeListener(cameraListener);
    }

    /**
     * Stores the position so the camera result, which arrives through cameraListener, knows which
     * entry to replace; -1 means a new entry.
     */
    public final void openCamera(int position) {
        pendingPosition = position;
        startActivity(new Intent(this, CameraActivity.class));
    }

    /**
     * Request code 3003 is handled in onActivityResult, which uses pendingPosition to decide where
     * the edited text goes.
     */
    public final void openDescEditor(int position) {
        pendingPosition = position;
        Intent intent = new Intent(this, AddDescActivity.class);
        intent.putExtra("create_desc", ((DescItem) descAdapter.getItem(position)).desc);
        startActivityForResult(intent,3003);
    }

    /**
     * An empty url is ignored. Any pending text in descText moves into the new entry and the field
     * is cleared, so the next image does not reuse that text. The empty imageId marks the image
     * for upload at submit.
     */
    private void addDescItem(String url) {
        if (!TextUtils.isEmpty(url)) {
            DescItem info = new DescItem();
            String str = descText.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                info.desc = str;
                descText.setText("");
            }else {
                info.desc = "";
            }
            info.imagePath = url;
            info.imageId = "";
            descAdapter.addItem(info);
            descAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For null or a nameless mode, only the prompt is shown and goodsDraft.serviceMode is left
     * unchanged.
     */
    private void setServiceMode(ServiceMode serviceMode) {
        if (serviceMode != null && !TextUtils.isEmpty(serviceMode.name)){
            serviceModeText.setText(serviceMode.name);
            goodsDraft.serviceMode=serviceMode;
        }else {
            serviceModeText.setText(R.string.choose_service_mode);
        }
    }

    /**
     * Accepts values strictly between 0 and 10. Unparseable text becomes 0 and fails. For example,
     * "0.5" passes, "12" shows price_error with X replaced by "12", and an empty field shows
     * price_scale_empty.
     */
    final boolean isPriceValid() {
        String price = priceEdit.getText().toString().trim();
        boolean valid = false;
        if (!TextUtils.isEmpty(price)) {
            float priceValue;
            try {
                priceValue = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                priceValue = 0;
            }
            if (priceValue <= 0 || priceValue >= 10) {
                ToastUtil.showToast(getString(R.string.price_error).replace("X", price));
            }
            else {
                valid = true;
            }
        }
        else {
            ToastUtil.showToastResId(R.string.price_scale_empty);
        }
        return valid;
    }

    /**
     * Returns 0 when the switch is off or the field is empty; otherwise it parses the field text
     * as a float.
     */
    private float getWeight() {
        if (toggleSwitch.isChecked()) {
            String weightStr = priceEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(weightStr)) {
                return Float.parseFloat(weightStr);
            }
        }
        return 0;
    }

    /**
     * Sets RESULT_OK with is_update=true. uploadImages calls this on every step, so any submit
     * attempt marks the result.
     */
    final void setUpdatedResult() {
        Intent intent = new Intent();
        intent.putExtra("is_update", true);
        setResult(RESULT_OK, intent);
    }

    /**
     * A null or empty list appends one blank row; otherwise one row is appended per item. Before
     * real items are added, a lone row with no tag is removed.
     */
    private void populateItems(List<SkuItem> items) {
        if (items != null && itemContainer != null) {
            int childCount = itemContainer.getChildCount();
            if (childCount == 1) {
                View child = itemContainer.getChildAt(0);
                if (child != null && child.getTag() == null) {
                    itemContainer.removeViewAt(0);
                }
            }
        }

        // Blank row: in weight mode the delete button stays hidden while the switch is off.
        if (items == null || items.size() == 0) {
            // 0个的时候
            View converView = inflater.inflate(R.layout.goods_item_edit, null);
            TypefaceUtils.applyTypeface(converView);
            View deleteButton = converView.findViewById(R.id.delete_button);
            if (editMode == 0) {
                deleteButton.setVisibility(View.GONE);
            }else if (editMode == 1) {
                final EditText pricePanel = (EditText) converView.findViewById(R.id.item_price);

                if (!toggleSwitch.isChecked()) {
                    deleteButton.setVisibility(View.GONE);
                }
                final TextView weightText = (TextView) converView.findViewById(R.id.item_price_calculate);
                pricePanel.setOnFocusChangeListener(new NewItemPriceFocusListener(this,pricePanel, weightText));
            }
            itemContainer.addView(converView);
            // The tag is the row's index in the container at the time it is added.
            converView.setTag(itemContainer.getChildCount()-1);
            converView.setOnLongClickListener(new NewItemLongClickListener(this));
        }
        else {
            // 有值的时候
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    View convertView = inflater.inflate(R.layout.goods_item_edit, null);
                    TypefaceUtils.applyTypeface(convertView);
                    View deleteButton = convertView.findViewById(R.id.delete_button);
                    if (editMode == 0) {
                        deleteButton.setVisibility(View.GONE);
                    }else if (editMode == 1) {
                        final EditText pricePanel = (EditText) convertView.findViewById(R.id.item_price);
                        final TextView weightText = (TextView) convertView.findViewById(R.id.item_price_calculate);
                        // The calculated field shows scalePrice of the item price. For example, a
                        // weight of 5 and a price of 20 give 5*20*0.1 = 10 before rounding.
                        if (!TextUtils.isEmpty(items.get(i).price)) {
                            float fPrice = Float.parseFloat(items.get(i).price);
                            weightText.setText("" + scalePrice(fPrice));
                        }
                        EditText itemNum = (EditText) convertView.findViewById(R.id.item_num);
                        if (items.get(i).num > 0) {
                            itemNum.setText("" + items.get(i).num);
                        }
                        if (!toggleSwitch.isChecked()) {
                            deleteButton.setVisibility(View.GONE);
                        }
                        pricePanel.setOnFocusChangeListener(new ItemPriceFocusListener(this,pricePanel, weightText));
                    }
                    // The tag is the index within items, not within the container, so rows from a
                    // second call start again at 0.
                    convertView.setTag(i);
                    convertView.setOnLongClickListener(new ItemLongClickListener(this));

                    EditText itemName = (EditText) convertView.findViewById(R.id.item_name);
                    // The sku id is kept as the name field's tag, and buildItem reads it back as
                    // sku.id. Blank rows carry no tag, so their id is null.
                    itemName.setTag(items.get(i).id);
                    if (!TextUtils.isEmpty(items.get(i).name)) {
                        itemName.setText(items.get(i).name);
                    }

                    EditText itemNum = (EditText) convertView.findViewById(R.id.item_num);
                    if (items.get(i).num > 0) {
                        itemNum.setText("" + items.get(i).num);
                    }

                    EditText itemPrice = (EditText) convertView.findViewById(R.id.item_price);
                    if (!TextUtils.isEmpty(items.get(i).price)) {
                        itemPrice.setText(items.get(i).price);
                    }

                    EditText itemWeight = (EditText) convertView.findViewById(R.id.item_weight);
                    // A weight of 0 is still written into the field; only negative weights leave
                    // it empty.
                    if (items.get(i).weight >= 0) {
                        itemWeight.setText(items.get(i).weight + "");
                    }

                    itemContainer.addView(convertView);
                }
            }
        }
    }

    /**
     * The weight factor from getWeight times the price times 0.1, rounded by ParamUtils; it is 0
     * whenever the weight switch is off.
     */
    private float scalePrice(float f) {
        return ParamUtils.round(getWeight() * f *0.1f);
    }

    /**
     * Left header button is Cancel, which finishes the screen. Right is Next, which runs
     * validation and submit in onClick.
     */
    private void setHeader(int titleId) {
        TextView backHeader = (TextView)findViewById(R.id.left_text);
        backHeader.setText(R.string.cancel);
        backHeader.setOnClickListener(this);

        TextView titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(titleId);
        TextView nextHeader = (TextView)findViewById(R.id.right_text);
        nextHeader.setText(R.string.next);
        nextHeader.setVisibility(View.VISIBLE);
        nextHeader.setOnClickListener(this);
    }

    /**
     * The negative button picks the camera; the positive button passes mode and the selection
     * count to the phone-gallery listener.
     */
    public final void showChoiceDialog(final int seletedNum, final int mode) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.create_video_title);
        dialog.setMessage(R.string.image_select_source);
        dialog.setNegativeButton(getString(R.string.select_from_carmera),new CameraSourceClickListener(this,dialog));
        dialog.setPositiveButton(getString(R.string.select_from_phone), new PhoneSourceClickListener(this, mode, seletedNum, dialog));
        dialog.setButtonStyle(2);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Category result (198): the result code is not checked, only that the intent and its JSON
        // are present.
        if (198 == requestCode) {
            if (intent != null) {
                String json = intent.getStringExtra("category");
                if (!TextUtils.isEmpty(json)) {
                    CategoryItem categoryInfo = new JsonParser().fromJson(json, CategoryItem.class);
                    if (categoryInfo != null) {
                        goodsDraft.categoryId = categoryInfo.id;
                        String text = categoryInfo.name;
                        categoryText.setText(text);
                    }
                }
            }
        }

        // Description text result: -1 fills the free-text field, while any other position updates
        // that entry in the list.
        if (requestCode == 3003 && resultCode == RESULT_OK) {
            String stringExtra = intent.getStringExtra("create_desc");
            if (pendingPosition == -1) {
                descText.setText(stringExtra);
            }else if (pendingPosition >= 0){
                ((DescItem) descAdapter.getItem(pendingPosition)).desc = intent.getStringExtra("create_desc");
                descAdapter.notifyDataSetChanged();
            }
        }

        // Service mode result: a ServiceMode is created lazily, and both the name and the id are
        // stored for submit validation.
        if (requestCode == 3004 && resultCode == RESULT_OK) {
            String stringExtra = intent.getStringExtra("service_mode_str");
            String stringExtra1 = intent.getStringExtra("service_mode_id");
            serviceModeText.setText(stringExtra);
            if (goodsDraft.serviceMode==null){
                goodsDraft.serviceMode=new ServiceMode();
            }
            goodsDraft.serviceMode.name=stringExtra;
            goodsDraft.serviceMode.id=stringExtra1;
        }

        // Material result: the form is cleared and then refilled from the chosen goods. categoryId
        // becomes "0", so submit rejects the form unless the material brings a category.
        if (69 == requestCode && RESULT_OK == resultCode) {
            String json = intent.getStringExtra("selected_material");
            if (!TextUtils.isEmpty(json)) {
                GoodsDetail detail = gson.fromJson(json, GoodsDetail.class);
                if (detail != null) {
                    addPanel.setVisibility(View.GONE);
                    titleEdit.setText("");
                    setServiceMode(null);
                    itemContainer.removeAllViews();
                    descAdapter.clear();
                    descAdapter.notifyDataSetChanged();
                    goodsDraft.categoryId = "0";
                    categoryText.setText(R.string.click_choose_cate);
                    fillFromGoods(detail);
                }
            }
        }

        // Picker result arrives with result code 500 and request 100. In multiple-choice mode each
        // path becomes its own description entry; otherwise a single path does.
        if(resultCode == 500){
            addPanel.setVisibility(View.GONE);
            if(requestCode == 100) {
                if(intent.getBooleanExtra("multipleChoice", false)){
                    String[] picPaths = intent.getStringArrayExtra("selectPathArray");
                    if(picPaths!=null && picPaths.length>0) {
                        for (int i = 0; i < picPaths.length; i++) {
                            addDescItem(picPaths[i]);
                        }
                    }
                }else {
                    addDescItem(intent.getStringExtra("path"));
                }
            }
        }
    }

    public final void setPendingPosition(int position) {
        pendingPosition = position;
    }

    /**
     * Expects detail.data to be non-null. Extra sku rows are added before the regular skus. A
     * descInfo with no entries still adds one empty entry, so the list is never left empty when
     * descInfo exists.
     */
    public final void fillFromGoods(GoodsDetail detail) {
        if (detail.data.goods != null) {
            setGoodsName(detail.data.goods.name);
            if (detail.data.goods.extraSkus != null && detail.data.goods.extraSkus.size() > 0) {
                populateItems(detail.data.goods.extraSkus);
            }
            populateItems(detail.data.goods.skus);
            CategoryInfo categoryInfo = detail.data.goods.category;
            if (categoryInfo != null && !TextUtils.isEmpty(categoryInfo.name)) {
                categoryText.setText(categoryInfo.name);
                goodsDraft.categoryId = categoryInfo.id;
            }else {
                categoryText.setText("");
            }
        }
        if (detail.data.descInfo != null) {
            List<SkuEntry> descriptions = detail.data.descInfo.entries;
            if (descriptions != null && descriptions.size() > 0) {
                for (int i = 0; i < descriptions.size(); i++) {
                    DescItem info = new DescItem();
                    // imageId marks an already uploaded image; the url becomes imagePath, which
                    // uploadImages skips when it starts with http.
                    if (descriptions.get(i).image != null && !TextUtils.isEmpty(descriptions.get(i).image.id)) {
                        info.imageId = descriptions.get(i).image.id;
                    }
                    info.desc = descriptions.get(i).desc;
                    if (descriptions.get(i).image != null && !TextUtils.isEmpty(descriptions.get(i).image.url)) {
                        info.imagePath = descriptions.get(i).image.url;
                        info.image = descriptions.get(i).image;
                    }
                    descAdapter.addItem(info);
                }
            }else {
                DescItem info = new DescItem();
                info.imageId = "";
                info.desc = "";
                info.imagePath = "";
                descAdapter.addItem(info);
            }
        }
    }

    /**
     * An empty name leaves whatever the title field already holds.
     */
    private void setGoodsName(String name) {
        if (!TextUtils.isEmpty(name)) {
            titleEdit.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left_text:
                finish();
                break;
            case R.id.right_text:
            {
                // Set only after every check below passes; any failing check shows a toast and
                // stops without submitting.
                boolean flag = false;
                // The price-factor check applies only in weight mode with the switch on.
                if (editMode == 1) {
                    if (toggleSwitch.isChecked()) {
                        if (!isPriceValid()) {
                            break;
                        }
                    }
                }

                if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                    ToastUtil.showToastResId(R.string.null_name_tip);
                }
                else if (descAdapter.getCount() == 0) {
                    ToastUtil.showToastResId(R.string.desc_pic_null);
                }
                else {
                    // Every entry needs either a local path or an uploaded image id.
                    for (int i = 0; i < descAdapter.getCount(); i++) {
                        if (TextUtils.isEmpty(((DescItem) descAdapter.getItem(i)).imagePath)
                                && TextUtils.isEmpty(((DescItem) descAdapter.getItem(i)).imageId)) {
                            ToastUtil.showToastResId(R.string.desc_pic_null);
                            return;
                        }
                    }
                    // categoryId must parse to a positive integer; the material reset value "0"
                    // fails here.
                    if (Integer.valueOf(goodsDraft.categoryId) <= 0) {
                        ToastUtil.showToastWithResId(this, R.string.category_no_null).show();
                    }
                    else if (goodsDraft.serviceMode == null || TextUtils.isEmpty(goodsDraft.serviceMode.id)) {
                        ToastUtil.showToastWithResId(this, R.string.service_mode_empty).show();
                    }
                    else {
                        // Every row needs a name, price and weight; the quantity may be empty.
                        for (int itemIndex = 0; itemIndex < itemContainer.getChildCount(); itemIndex++) {
                            View goodsItem = itemContainer.getChildAt(itemIndex);
                            String itemName = ((EditText) goodsItem.findViewById(R.id.item_name)).getText().toString();
                            String itemPrice = ((EditText) goodsItem.findViewById(R.id.item_price)).getText().toString();
                            String itemWeight = ((EditText) goodsItem.findViewById(R.id.item_weight)).getText().toString();
                            if (TextUtils.isEmpty(itemName)) {
                                ToastUtil.showToastResId(R.string.goods_item_name_empty_tip);
                                return;
                            }
                            else {
                                if (TextUtils.isEmpty(itemPrice)) {
                                    ToastUtil.showToastResId(R.string.goods_price_empty_tip);
                                    return;
                                }
                                if (TextUtils.isEmpty(itemWeight)) {
                                    ToastUtil.showToastResId(R.string.goods_item_weight_empty);
                                    return;
                                }
                            }
                        }
                        flag = true;
                    }
                }

                if (flag) {
                    // A repeated tap during submit only shows the loading dialog again.
                    if (requestInFlight) {
                        showDefaultLoading();
                        return;
                    }
                    // Takes a snapshot of the adapter entries; buildDraft later copies edited ids
                    // and texts back into it by index.
                    goodsDraft.descItems.clear();
                    goodsDraft.descItems.addAll(descAdapter.getItems());

                    if (goodsDraft.descItems == null || goodsDraft.descItems.size() == 0) {
                        ToastUtil.showToastWithResId(this, R.string.desc_pic_null).show();
                        return;
                    }
                    requestInFlight = true;
                    showDefaultLoading();
                    // Collects every non-empty path; uploadImages decides which of them actually
                    // need uploading.
                    List<String> imagePathList = new ArrayList<String>();
                    if (goodsDraft.descItems != null) {
                        for (DescItem info : goodsDraft.descItems) {
                            if (!TextUtils.isEmpty(info.imagePath)) {
                            imagePathList.add(info.imagePath);
                                Logger.debug("====" + info.imagePath);
                            }
                        }
                        // uploadImages consumes this list by removing paths from its head.
                        uploadImages(imagePathList);
                    }
                }
            }
                break;
            case R.id.description_et:{
                // -1 routes the editor result into the free-text field.
                pendingPosition = -1;
                Intent intent = new Intent(this, AddDescActivity.class);
                intent.putExtra("create_desc",descText.getText().toString());
                startActivityForResult(intent,3003);
            }
                break;
            case R.id.add_img_button:
                // -1 makes the camera result create a new entry.
                openCamera(-1);
                break;
            case R.id.edit_goods_container:
                showChoiceDialog(-1, 2);
                break;
            // Appends one blank item row.
            case R.id.add_item_button:

                populateItems(null);

                break;
            case R.id.category_choice_container:
                Intent intent = new Intent(this, CategoryActivity.class);
                startActivityForResult(intent, 198);
                break;
            case R.id.choose_material:
                Intent mIntent1 = new Intent(this, SelectMaterialListActivity.class);
                startActivityForResult(mIntent1, 69);
                break;
            case R.id.service_mode_container:
                // Passes the current service mode id, or "" when none is chosen yet.
                ServiceTypeActivity.launch(this,goodsDraft.serviceMode==null?"":goodsDraft.serviceMode.id);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the first path off the list. Paths starting with http, or already uploaded in
     * descAdapter, are skipped by recursing at once. Otherwise the upload starts, and
     * ImageUploadCallback receives the path and the remaining list. When the list is empty, the
     * draft is built and sent as an add for modeSingle and as an update otherwise.
     */
    private void uploadImages(List<String> paths) {
        setUpdatedResult();
        if (paths != null && paths.size() > 0) {
            String path = paths.remove(0);
            if (path.startsWith("http") || descAdapter.isUploaded(path)) {
                uploadImages(paths);
            }else {
                ApiClient.uploadFile(new ArrayList(), path, "image/upload", new ImageUploadCallback(this, path, paths));
            }
        }else {
            // 请求接口
            if (fromWhere == modeSingle) {
                // A null draft means validation failed in buildDraft, so the flag and dialog are
                // reset to allow another try.
                GoodsDraft draft = buildDraft();
                if (draft == null) {
                    requestInFlight = false;
                    dismissLoadingDialog();
                }
                else {
                    GoodsApi.addGoods(draft, new AddGoodsCallback(this));
                }
            }else {
                GoodsDraft draft = buildDraft();
                if (draft == null) {
                    requestInFlight = false;
                    dismissLoadingDialog();
                }
                else {
                    GoodsApi.updateGoods(draft, goodsId, pendingId, new UpdateGoodsCallback(this));
                }
            }
        }
    }

    /**
     * Rebuilds the skus from the item rows, and copies image ids and texts from the adapter into
     * descItems by index, which assumes both hold the same number of entries. A ParamException
     * shows its message; any other exception returns null with no message. On success it returns
     * goodsDraft itself, not a copy.
     */
    private GoodsDraft buildDraft() {
        GoodsDraft draft = null;
        try {
            goodsDraft.skus.clear();
            // Lets the adapter write pending edits into its items before they are read.
            descAdapter.applyEdits();
            for (int i = 0; i < descAdapter.getCount(); i++) {
                goodsDraft.descItems.get(i).imageId = ((DescItem) descAdapter.getItem(i)).imageId;
                goodsDraft.descItems.get(i).desc = ((DescItem) descAdapter.getItem(i)).desc;
            }

            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                GoodsSku sku = buildItem(i);
                goodsDraft.skus.add(sku);
            }

            goodsDraft.name = titleEdit.getText().toString().trim();

            // Weight fields are only set in editMode 1; a weight of 0 is sent as null.
            if (editMode == 1) {
                if (toggleSwitch.isChecked()) {
                    goodsDraft.weightEnabled = 1;
                }else {
                    goodsDraft.weightEnabled = 0;
                }
                float w = getWeight();
                if (w > 0) {
                    goodsDraft.weight = Float.toString(w);
                }else {
                    goodsDraft.weight = null;
                }
            }

            draft = goodsDraft;
        }catch (ParamException e) {
            ToastUtil.showToast(e.errorMessage);
        }catch (Exception e) {
        }

        return draft;
    }

    /**
     * Quantity is optional but must be an integer if given. Price must parse as a double. Weight
     * must parse as an integer, so "2.5" throws goods_item_weight_format_error.
     */
    private GoodsSku buildItem(int index) throws ParamException {
        GoodsSku sku = new GoodsSku();
        sku.id = (String) itemContainer.getChildAt(index).findViewById(R.id.item_name).getTag();
        sku.name = ((EditText)itemContainer.getChildAt(index).findViewById(R.id.item_name)).getText().toString().trim();
        String num = ((EditText)itemContainer.getChildAt(index).findViewById(R.id.item_num)).getText().toString().trim();

        if (!TextUtils.isEmpty(num)) {
            try {
                sku.num = Integer.valueOf(num);
            } catch (NumberFormatException e) {
                throw new ParamException(getResources().getString(R.string.goods_pic_format_error));
            }
        }

        try {
            sku.price = Double.valueOf(((EditText)itemContainer.getChildAt(index).findViewById(R.id.item_price)).getText().toString().trim());
        }catch (NumberFormatException e) {
            throw new ParamException(getResources().getString(R.string.goods_price_format_error));
        }

        try {
            sku.weight = Integer.valueOf(((EditText)itemContainer.getChildAt(index).findViewById(R.id.item_weight)).getText().toString().trim());
        }catch (NumberFormatException e) {
            throw new ParamException(getResources().getString(R.string.goods_item_weight_format_error));
        }
        return sku;
    }
}
