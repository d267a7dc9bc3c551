/*
 * Declares the version check, which sends version_code_out as a form-encoded field rather than as
 * a map body.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.CheckVersionEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionApi {
    @POST("site/update-remote")
    @FormUrlEncoded
    Call<BaseEntity<CheckVersionEntity.VersionInfoEntity>> checkRemoteVersion(@Field("version_code_out") String version_code_out);
}
