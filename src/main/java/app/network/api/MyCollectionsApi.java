/*
 * Declares the single call that loads the user's collections as module data, paging with the last
 * side id and last post id as query parameters.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.GET;

public interface MyCollectionsApi {
    @GET("user/my-collections")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getMyCollections(@Query("last_side_id")int last_side_id,@Query("last_post_id")int last_post_id);
}
