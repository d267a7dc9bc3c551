/*
 * Declares the Retrofit endpoints for account work: the country list for mobile numbers, password,
 * verify-code and third-party login, registration, token fetch, sending and checking verify codes,
 * image verify codes, password recovery, profile update, platform binding and mobile change. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it. Paths
 * are relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface. POST bodies are plain string-keyed maps, so the key names the server expects are not
 * checked at compile time.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.UserInfoEntity;
import com.galdetor.forum.entity.login.SelectCountryEntity;
import com.galdetor.forum.entity.login.VerifyMyPhoneTypeEntity;
import com.galdetor.forum.entity.login.v5_0.ImgVerifyCodeEntity;
import com.galdetor.forum.entity.login.v5_0.NewUserInfoEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountApi {

    @GET("user/national-mobile")
    Call<BaseEntity<List<SelectCountryEntity.CountryDataEntity>>> getNationalMobiles();

    @POST("user/verifycode-login")
    Call<BaseEntity<UserDataEntity>> verifyCodeLogin(@Body Map<String, Object> par);

    @GET("user/get-token")
    Call<BaseEntity<UserInfoEntity>> getToken();

    @POST("user/send-verify-code")
    Call<BaseEntity<String>> sendVerifyCode(@Body Map<String, Object> par);

    @GET("user/verify-my-phone-type")
    Call<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>> getVerifyMyPhoneType();

    @POST("user/check-verify-code")
    Call<BaseEntity<String>> checkVerifyCode(@Body Map<String, Object> par);

    @POST("user/find-pwd")
    Call<BaseEntity<String>> findPwd(@Body Map<String, Object> par);

    @POST("user/third-login")
    Call<BaseEntity<UserDataEntity>> thirdLogin(@Body Map<String, Object> par);

    /**
     * Uses the same user/update path as SocialApi.updateAvatar, but parses the reply data as
     * NewUserInfoEntity.
     */
    @POST("user/update")
    Call<BaseEntity<NewUserInfoEntity>> updateUser(@Body Map<String, Object> par);

    @POST("user/login")
    Call<BaseEntity<UserDataEntity>> login(@Body Map<String, Object> par);

    @POST("user/bind-platform-account")
    Call<BaseEntity<String>> bindPlatformAccount(@Body Map<String, Object> par);

    @POST("user/change-mobile")
    Call<BaseEntity<String>> changeMobile(@Body Map<String, Object> par);

    @POST("user/register")
    Call<BaseEntity<UserDataEntity>> register(@Body Map<String, Object> par);

    @POST("user/image-verify-code")
    Call<BaseEntity<ImgVerifyCodeEntity>> getImageVerifyCode(@Body Map<String, Object> par);
}
