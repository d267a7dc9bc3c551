/*
 * Declares calls to an external content feed and to the forum's own feed actions. Most methods
 * carry absolute URLs, which Retrofit uses as given instead of the base URL. Replies are parsed
 * into BaseResult rather than BaseEntity.
 */
package app.network.api;

import com.galdetor.forum.entity.baiduflow.AccessTokenModel;
import com.galdetor.forum.entity.baiduflow.BaiduInfoData;
import com.galdetor.forum.entity.baiduflow.BaiduInfoDetail;
import com.galdetor.forum.entity.baiduflow.BaiduInfoFlowParameter;
import com.galdetor.forum.entity.baiduflow.BaiduInfoPraise;
import com.galdetor.forum.entity.baiduflow.BaiduInfoReplay;
import com.galdetor.forum.entity.baiduflow.BaseResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BaiduInfoApi {
    @POST("https://api.forumhost.example/app/tool/access-token")
    public Call<AccessTokenModel> getAccessToken();

    /**
     * The full address is supplied at call time through the Url parameter, and the Void type means
     * the response body is discarded.
     */
    @GET
    public Call<Void> getByUrl(@Url String Url);

    /**
     * The token goes in the access_token query string, and the parameter object is serialized as
     * the body.
     */
    @POST("https://content.feedhost.example/api/v2/content/get")
    public Call<BaseResult<BaiduInfoData>> getInfoFlow(@Query("access_token") String token, @Body BaiduInfoFlowParameter parameter);

    @POST("https://api.forumhost.example/app/feed/create")
    public Call<BaseResult<BaiduInfoDetail>> createFeed(@Body HashMap<String,String> par);

    @POST("https://api.forumhost.example/app/feed/like")
    public Call<BaseResult<BaiduInfoPraise>> likeFeed(@Body Map<String,Object> par);

    @POST("https://api.forumhost.example/app/feed/reply")
    public Call<BaseResult<BaiduInfoReplay>> replyFeed(@Body Map<String,Object> par);
}
