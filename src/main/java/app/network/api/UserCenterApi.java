/*
 * Declares one parameterless call that loads the user center page as module data.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserCenterApi {
    @GET("user/center")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getUserCenter();
}
