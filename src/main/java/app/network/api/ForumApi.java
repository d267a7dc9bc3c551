/*
 * Declares forum calls: paged module data for a tab, the same data filtered and sorted by type,
 * forum id and sort fields, and setting whether a thread is collected.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ForumApi {

    @GET("forum/index")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getForumIndex(@Query("tabid") int tabid, @Query("page") int page);

    @GET("forum/forum-index")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getForumIndexSorted(@Query("page")int page,@Query("typeid")int typeid,@Query("fid")String fid,@Query("tabid")int tabid,@Query("sortid")int sortid,@Query("sortinfo")String sortinfo);

    /**
     * Although this is a POST, both values travel in the query string and no body is sent.
     */
    @POST("forum/collect-thread")
    public Call<BaseEntity<Void>> collectThread(@Query("tid") int tid, @Query("is_collect") int is_collect);
}
