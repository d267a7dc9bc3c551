/*
 * Retrofit declarations for account security, withdrawal, gold and VIP purchase, billing, shipping
 * address, payment and packet endpoints. Each path is relative to the base URL of the Retrofit
 * instance that creates it. GET calls take no body and pass any arguments as query parameters.
 * POST calls send a Map body converted by that instance's converter, so the caller sets the key
 * names. Every response is wrapped in BaseEntity, and a returned Call does nothing until it is
 * executed or enqueued.
 */
package app.network.api;

import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.my.MyAssetBalanceEntity;
import com.galdetor.forum.entity.my.MyRewardBalanceEntity;
import com.galdetor.forum.entity.packet.PacketDetailEntity;
import com.galdetor.forum.entity.packet.ReceiveRedPacketEntity;
import com.galdetor.forum.entity.packet.RedPacketShareEntity;
import com.galdetor.forum.entity.wallet.AddressAreaEntity;
import com.galdetor.forum.entity.wallet.BindThirdEntity;
import com.galdetor.forum.entity.wallet.CreateOrderEntity;
import com.galdetor.forum.entity.wallet.MyAssetBalanceDetailEntity;
import com.galdetor.forum.entity.wallet.MyShippingAddressEntity;
import com.galdetor.forum.entity.wallet.MyWalletDetailEntity;
import com.galdetor.forum.entity.wallet.MyWithdrawalEntity;
import com.galdetor.forum.entity.wallet.NewAccountRechargeInfoEntity;
import com.galdetor.forum.entity.wallet.NewGoldInfoEntity;
import com.galdetor.forum.entity.wallet.SendShareRedPacketEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户钱包相关Api
 *
 */
public interface WalletApi {

    /**
     * The verify-code and phone-code calls both send only the caller's map and return a String
     * payload.
     */
    @POST("user/send-my-verify-code")
    Call<BaseEntity<String>> sendVerifyCode(@Body Map<String,Object> options);

    @POST("user/verify-my-phone-code")
    Call<BaseEntity<String>> verifyPhoneCode(@Body Map<String,Object> options);

    /**
     * Payment key and password changes also return just a String inside BaseEntity.
     */
    @POST("wallet/set-payment-key")
    Call<BaseEntity<String>> setPaymentKey(@Body Map<String,Object> options);

    @POST("user/change-pwd")
    Call<BaseEntity<String>> changePassword(@Body Map<String,Object> options);

    /**
     * Withdrawal data is read by a GET with no arguments, while cash-apply posts the request map.
     */
    @GET("wallet/cash-index")
    Call<BaseEntity<MyWithdrawalEntity.MyWithdrawalData>> getCashIndex();

    @POST("wallet/cash-apply")
    Call<BaseEntity<String>> applyCash(@Body Map<String,Object> options);

    @GET("wallet/account")
    Call<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> getAccount();

    @GET("user/platform-account")
    Call<BaseEntity<BindThirdEntity.BindThirdData>> getPlatformAccount();

    @POST("user/change-platform-account")
    Call<BaseEntity<String>> changePlatformAccount(@Body Map<String,Object> options);

    @GET("wallet/gold-index")
    Call<BaseEntity<NewGoldInfoEntity>> getGoldIndex();

    /**
     * Gold and VIP purchases return an Integer payload rather than a String.
     */
    @POST("wallet/buy-gold")
    Call<BaseEntity<Integer>> buyGold(@Body Map<String,Object> options);

    /**
     * Retrofit appends the ints as query text, e.g. getBillList(2, 1) requests
     * wallet/bill-list?type=2&page=1.
     */
    @GET("wallet/bill-list")
    Call<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>> getBillList(@Query("type") int type, @Query("page") int page);

    /**
     * The id is sent as a query value, so getBillInfo(7) requests wallet/bill-info?id=7.
     */
    @GET("wallet/bill-info")
    Call<BaseEntity<MyAssetBalanceDetailEntity>> getBillInfo(@Query("id") int id);

    /**
     * Paged the same way as getBillList, but under the reward/ prefix.
     */
    @GET("reward/my-list")
    Call<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>> getRewardList(@Query("type") int type, @Query("page") int page);

    @POST("meet/vip-buy")
    Call<BaseEntity<Integer>> buyVip(@Body Map<String,Object> options);

    @GET("wallet/charge-index")
    Call<BaseEntity<NewAccountRechargeInfoEntity>> getRechargeInfo();

    /**
     * recharge posts the map but returns the same entity type as getRechargeInfo.
     */
    @POST("wallet/recharge")
    Call<BaseEntity<NewAccountRechargeInfoEntity>> recharge(@Body Map<String,Object> options);

    /**
     * Provinces take no arguments, while cities and areas are POSTs whose map carries whatever
     * filter the caller sets.
     */
    @GET("address/get-provinces")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getProvinces();

    @POST("address/get-cities")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getCities(@Body Map<String,Object> options);

    @POST("address/get-areas")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getAreas(@Body Map<String,Object> options);

    /**
     * Address add, delete, set-default and modify all post a map and return a String.
     */
    @POST("address/add")
    Call<BaseEntity<String>> addAddress(@Body Map<String,Object> options);

    @POST("address/delete")
    Call<BaseEntity<String>> deleteAddress(@Body Map<String,Object> options);

    @GET("address/list")
    Call<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>> getAddressList();

    @POST("address/set-default")
    Call<BaseEntity<String>> setDefaultAddress(@Body Map<String,Object> options);

    @POST("address/modify")
    Call<BaseEntity<String>> modifyAddress(@Body Map<String,Object> options);

    /**
     * Creates a payment from the posted map and returns CreateOrderEntity.DataEntity.
     */
    @POST("payment/create-for-js")
    Call<BaseEntity<CreateOrderEntity.DataEntity>> createPayment(@Body Map<String,Object> options);

    @POST("package/send")
    Call<BaseEntity<SendShareRedPacketEntity.DataEntity>> sendPacket(@Body Map<String,Object> options);

    @POST("package/detail")
    Call<BaseEntity<PacketDetailEntity.DataBean>> getPacketDetail(@Body Map<String, Object> options);

    /**
     * receivePacket and openPacket share ReceiveRedPacketEntity.DataBean as their payload.
     */
    @POST("package/recv")
    Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> receivePacket(@Body Map<String, Object> options);

    @POST("package/open")
    Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> openPacket(@Body Map<String, Object> options);

    /**
     * The record call returns a single RedPacketShareEntity.DataBean, not a list.
     */
    @POST("package/record")
    Call<BaseEntity<RedPacketShareEntity.DataBean>> getPacketRecord(@Body Map<String, Object> options);
}
