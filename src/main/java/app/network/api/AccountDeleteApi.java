/*
 * Declares a single POST to user/account-del that carries no body or query parameters.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;

public interface AccountDeleteApi {
    @POST("user/account-del")
    Call<BaseEntity<String>> deleteAccount();
}
