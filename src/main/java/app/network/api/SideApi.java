/*
 * Declares side calls: paged module data by type and cursor, and collecting a side by its id.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SideApi {
    /**
     * The parameter named tab_id is sent under the query key type.
     */
    @GET("side/index")
    public Call<BaseEntity<ModuleDataEntity.DataEntity>> getSideIndex(@Query("type") int tab_id, @Query("page") int page, @Query("cursor") int cursor);

    @POST("side/collect")
    public Call<BaseEntity<Void>> collectSide(@Query("side_id") String side_id);
}
