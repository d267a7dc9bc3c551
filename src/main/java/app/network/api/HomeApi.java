/*
 * Declares home page calls that return module data: paged tab content filtered by tab and city,
 * and a paged list of community activities. The id argument of getTabData is sent under the query
 * key cursor.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.GET;

public interface HomeApi {

    /**首页数据*/
    @GET("home/tab-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTabData(@Query("page")int page, @Query("cursor") int id, @Query("tab_id") int tab_id,@Query("city") String city );

    /**社区活动数据*/
    @GET("home/activities")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getActivities(@Query("page")int page);
}
