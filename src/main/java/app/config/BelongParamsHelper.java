/*
 * Builds a query string of belong_type, belong_id, user_id, type and sometimes extend_id on top of
 * ApiPaths.apiBase(), then hands it to LinkOpener.openUrl. Each submit method fixes belong_type
 * and type and fills the ids from its arguments. newParams and sendParams are the shared start and
 * end of that chain. ParamBuilder grows one mutable string, so the order of the add calls is the
 * order of the pairs in the result.
 */
package app.config;

import android.content.Context;

import app.net.endpoint.ApiPaths;
import app.js.upload.LinkOpener;

/**
 * Keeps no state; every call starts a fresh builder from newParams.
 */
public class BelongParamsHelper {

    /**
     * The two WithExtend variants are the only ones that send type 2 and an extend_id.
     */
    public static void submitBelongTypeOneWithExtend(Context context, int belongId, int userId, int extendId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 1)
                .addIntParam("belong_id", belongId)
                .addIntParam("user_id", userId)
                .addIntParam("type", 2)
                .addIntParam("extend_id", extendId);
        sendParams(context, params);
    }

    public static void submitBelongTypeTwoWithExtend(Context context, int belongId, int userId, int extendId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 2)
                .addIntParam("belong_id", belongId)
                .addIntParam("user_id", userId)
                .addIntParam("type", 2)
                .addIntParam("extend_id", extendId);
        sendParams(context, params);
    }

    /**
     * belong_type goes through addParam as the string "2", which yields the same text as
     * addIntParam with 2.
     */
    public static void submitStringBelongType(Context context, int belongId, int userId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addParam("belong_type", "2")
                .addIntParam("belong_id", belongId)
                .addIntParam("user_id", userId)
                .addIntParam("type", 1);
        sendParams(context, params);
    }

    public static void submitBelongTypeFive(Context context, int belongId, int userId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 5)
                .addIntParam("belong_id", belongId)
                .addIntParam("user_id", userId)
                .addIntParam("type", 1);
        sendParams(context, params);
    }

    /**
     * The caller's own id fills both belong_id and user_id, with belong_type 0.
     */
    public static void submitOwnerBelongType(Context context, int selfId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 0)
                .addIntParam("belong_id", selfId)
                .addIntParam("user_id", selfId)
                .addIntParam("type", 1);
        sendParams(context, params);
    }

    /**
     * Also uses one id for both belong_id and user_id, here with belong_type 3.
     */
    public static void submitBelongTypeThree(Context context, int userId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 3)
                .addIntParam("belong_id", userId)
                .addIntParam("user_id", userId)
                .addIntParam("type", 1);
        sendParams(context, params);
    }

    public static void submitBelongTypeOne(Context context, int belongId, int userId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 1)
                .addIntParam("belong_id", belongId)
                .addIntParam("user_id", userId)
                .addIntParam("type", 1);
        sendParams(context, params);
    }

    public static void submitBelongTypeSix(Context context, int belongId, int userId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 6)
                .addIntParam("belong_id", belongId)
                .addIntParam("user_id", userId)
                .addIntParam("type", 1);
        sendParams(context, params);
    }

    /**
     * The only variant that sends no user_id.
     */
    public static void submitBelongTypeFour(Context context, int articleId) {
        ParamBuilders.ParamBuilder params = newParams()
                .addIntParam("belong_type", 4)
                .addIntParam("belong_id", articleId)
                .addIntParam("type", 1);
        sendParams(context, params);
    }

    /**
     * Start of every query; nothing is placed between the base string and the first pair.
     */
    public static ParamBuilders.ParamBuilder newParams() {
        return ParamBuilders.create(ApiPaths.apiBase() + "");
    }

    /**
     * Passes the finished string with a null third argument; this class makes no request itself.
     */
    public static void sendParams(Context context, ParamBuilders.ParamBuilder params) {
        LinkOpener.openUrl(context, params.getQuery(), null);
    }

    /**
     * A factory holder whose create simply wraps the base in a new ParamBuilder.
     */
    public static class ParamBuilders {
        public static ParamBuilder create(String base) {
            return new ParamBuilder(base);
        }

        public static class ParamBuilder {
            /**
             * Public and mutable, so any code holding the builder can change the query directly.
             */
            public String query;

            public ParamBuilder(String base) {
                this.query = base;
            }

            public ParamBuilder addParam(String key, String value) {
                // Appends key=value& with the value as given. After
                // create("B").addIntParam("type", 1), the query is "Btype=1&", so once any pair is
                // added the query ends with an ampersand.
                this.query += key + "=" + value + "&";
                return this;
            }

            public ParamBuilder addIntParam(String key, int value) {
                this.query += key + "=" + value + "&";
                return this;
            }

            /**
             * Returns the current text, so calling it again after more adds gives the longer
             * string.
             */
            public String getQuery() {
                return this.query;
            }
        }
    }
}
