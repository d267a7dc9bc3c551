/*
 * Posts a raw map body to a URL given at call time and parses the reply directly as
 * UploadLogEntity, with no BaseEntity wrapper.
 */
package app.network.api;

import com.galdetor.forum.entity.UploadLogEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadLogApi {
    @POST
    Call<UploadLogEntity> uploadLog(@Url String url, @Body Map map);
}
