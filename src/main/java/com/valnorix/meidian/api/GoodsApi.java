/*
 * Sends the seller's goods requests to server endpoints under "goods/". Each public method clears
 * the params shared with ApiBase, adds its own fields, then passes them, the endpoint and the HTTP
 * method to ApiClient.sendRequest, so the clear, add and send steps must run in that order for one
 * request at a time.
 */
package com.valnorix.meidian.api;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.GoodsDraft;
import com.valnorix.meimiao.api.ApiBase;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * 卖家的商品：列表、详情、添加、修改、下架和服务方式
 */
public final class GoodsApi extends ApiBase {

    /**
     * One parser is reused to turn the SKU and description lists into JSON strings.
     */
    private static final JsonParser JSON = new JsonParser();

    /**
     * status 或 type 小于 0 时不按它筛选；sort 0 为最新的在前；page 从 1 开始，每页 20 个
     */
    public static void getGoodsList(int status, int type, int sort, int page, ResponseCallback callback) {
        // Clearing drops fields left over from the previous request.
        params.clear();
        // For example, status -1 leaves out the filter, while status 0 sends "0".
        if (status >= 0) {
            addParam("status", "" + status);
        }
        if (type >= 0) {
            addParam("type", "" + type);
        }
        addParam("sort", "" + sort);
        addParam("page", "" + page);
        // The page size is fixed, so page 3 covers items 41 to 60.
        addParam("count", "20");
        ApiClient.sendRequest(params, "goods/get_list", "get", callback);
    }

    public static void loadGoods(String goodsId, ResponseCallback callback) {
        params.clear();
        addParam("goods_id", goodsId);
        ApiClient.sendRequest(params, "goods/get_detail", "get", callback);
    }

    public static void addGoods(GoodsDraft draft, ResponseCallback callback) {
        params.clear();
        addDraft(draft);
        ApiClient.sendRequest(params, "goods/add", "post", callback);
    }

    /**
     * showId 为商品的晒单，可为空
     */
    public static void updateGoods(GoodsDraft draft, String goodsId, String showId, ResponseCallback callback) {
        params.clear();
        addParam("goods_id", goodsId);
        addParam("show_id", showId);
        // goods_id and show_id are added before the draft fields.
        addDraft(draft);
        ApiClient.sendRequest(params, "goods/update", "post", callback);
    }

    public static void deleteGoods(String goodsId, ResponseCallback callback) {
        params.clear();
        addParam("goods_id", goodsId);
        ApiClient.sendRequest(params, "goods/delete", "post", callback);
    }

    public static void getServiceTypes(ResponseCallback callback) {
        params.clear();
        ApiClient.sendRequest(params, "goods/get_service_type", "get", callback);
    }

    /**
     * 名称、分类、服务方式、按重量计价和重量，款式和描述以 JSON 发送
     */
    private static void addDraft(GoodsDraft draft) {
        addParam("name", draft.name);
        addParam("category_id", draft.categoryId);
        // A missing service mode sends a null id instead of throwing.
        addParam("service_id", draft.serviceMode == null ? null : draft.serviceMode.id);
        // The boolean is sent as "true" or "false".
        addParam("weight_enabled", "" + draft.weightEnabled);
        addParam("weight", draft.weight);
        // Each list goes as a single JSON string parameter.
        addParam("skus", JSON.toJson(draft.skus));
        addParam("descs", JSON.toJson(draft.descItems));
    }
}
