/*
 * Declares one Retrofit call per wallet endpoint. Each method returns an unexecuted Call, so
 * nothing reaches the network until the caller enqueues or executes it. Paths are relative and
 * resolve against the base URL of whichever Retrofit instance creates the service. Paged lists
 * take page_size and page as query parameters. Other inputs travel in a Map body whose keys this
 * interface does not fix, so callers must send the names each endpoint expects.
 */
package app.forum.core.service;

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
 * Retrofit service behind WalletApi's QfCallback methods: wallet, address, red packet, order and
 * payment password calls. Map bodies go out as JSON; every answer is wrapped in BaseEntity.
 */
public interface WalletService {

    /**
     * The answer is a plain string inside the wrapper, not the stored address.
     */
    @POST("address/add")
    Call<BaseEntity<String>> addShippingAddress(@Body Map<String, Object> options);

    @GET("wallet/account")
    Call<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> getWalletDetail();

    /**
     * The page size and number are added to the query string, for example
     * bill-list?page_size=20&page=1; getRewardBalanceList below pages the same way.
     */
    @GET("wallet/bill-list")
    Call<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>> getAssetBalanceList(@Query("page_size") int pageSize, @Query("page") int page);

    @GET("reward/my-list")
    Call<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>> getRewardBalanceList(@Query("page_size") int pageSize, @Query("page") int page);

    /**
     * Same path and verb as getAssetRecord below; the two methods differ only in name.
     */
    @POST("wallet/bill-info")
    Call<BaseEntity<String>> getAssetChangeDetail(@Body Map<String, Object> options);

    @POST("wallet/bill-info")
    Call<BaseEntity<String>> getAssetRecord(@Body Map<String, Object> options);

    @GET("wallet/cash-index")
    Call<BaseEntity<MyWithdrawalEntity.MyWithdrawalData>> getWithdrawalInfo();

    /**
     * package/open here and package/recv below answer with the same red packet type and differ
     * only in path.
     */
    @POST("package/open")
    Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> getRedPacketDetail(@Body Map<String, Object> options);

    /**
     * A GET on the same bill-info path as the two POST methods above. The id goes in the query,
     * and the answer is a typed detail instead of a string.
     */
    @GET("wallet/bill-info")
    Call<BaseEntity<MyAssetBalanceDetailEntity>> getAssetBalanceDetail(@Query("id") int id);

    @GET("address/list")
    Call<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>> getShippingAddressList();

    /**
     * Three area calls share one answer type: getAddressAreas takes no input, while this one and
     * getAddressAreaById take a map body.
     */
    @POST("address/get-cities")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getAddressAreaList(@Body Map<String, Object> options);

    @POST("package/recv")
    Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> receiveRedPacket(@Body Map<String, Object> options);

    @GET("wallet/gold-index")
    Call<BaseEntity<NewGoldInfoEntity>> getNewGoldInfo();

    @GET("address/get-provinces")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getAddressAreas();

    @GET("user/platform-account")
    Call<BaseEntity<BindThirdEntity.BindThirdData>> getBindThirdInfo();

    /**
     * Posts to the same path as verifyResetCode; both send a map body and get a string back.
     */
    @POST("user/verify-my-phone-code")
    Call<BaseEntity<String>> verifyPayPassword(@Body Map<String, Object> options);

    /**
     * The answer is a bare Integer inside the wrapper, as with queryNumByType.
     */
    @POST("wallet/buy-gold")
    Call<BaseEntity<Integer>> exchangeGold(@Body Map<String, Object> options);

    @POST("address/modify")
    Call<BaseEntity<String>> updateShippingAddress(@Body Map<String, Object> options);

    @POST("user/verify-my-phone-code")
    Call<BaseEntity<String>> verifyResetCode(@Body Map<String, Object> options);

    @POST("package/record")
    Call<BaseEntity<RedPacketShareEntity.DataBean>> getRedPacketShareList(@Body Map<String, Object> options);

    @POST("address/get-areas")
    Call<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> getAddressAreaById(@Body Map<String, Object> options);

    @POST("wallet/cash-apply")
    Call<BaseEntity<String>> withdraw(@Body Map<String, Object> options);

    @GET("wallet/charge-index")
    Call<BaseEntity<NewAccountRechargeInfoEntity>> getAccountRechargeInfo();

    /**
     * Answers with the same entity type as getAccountRechargeInfo, but sends a map body by POST.
     */
    @POST("wallet/recharge")
    Call<BaseEntity<NewAccountRechargeInfoEntity>> createRecharge(@Body Map<String, Object> options);

    @POST("wallet/set-payment-key")
    Call<BaseEntity<String>> changePayPassword(@Body Map<String, Object> options);

    @POST("user/send-my-verify-code")
    Call<BaseEntity<String>> sendSmsCode(@Body Map<String, Object> options);

    @POST("user/change-platform-account")
    Call<BaseEntity<String>> bindThirdParty(@Body Map<String, Object> options);

    @POST("payment/create-for-js")
    Call<BaseEntity<CreateOrderEntity.DataEntity>> submitOrder(@Body Map<String, Object> options);

    @POST("package/detail")
    Call<BaseEntity<PacketDetailEntity.DataBean>> getRedPacketDetailPage(@Body Map<String, Object> options);

    /**
     * Like the other package calls, it takes its input only from the map body.
     */
    @POST("package/send")
    Call<BaseEntity<SendShareRedPacketEntity.DataEntity>> sendRedPacket(@Body Map<String, Object> options);

    @POST("wallet/query-num-by-type")
    Call<BaseEntity<Integer>> queryNumByType(@Body Map<String, Object> options);
}
