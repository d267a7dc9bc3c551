/*
 * Wraps the forum's wallet, red packet, shipping address, payment password and order endpoints as
 * asynchronous client calls, each building its parameters from its arguments and handing the reply
 * to a callback the caller supplies. Most methods put their arguments into a HashMap, create a
 * WalletService through RetrofitClient and enqueue the resulting call, so the QfCallback later
 * receives a typed BaseEntity. The other methods build a fastjson JSONObject and pass it, with a
 * path from ApiPaths, to the inherited post, whose BaseResultCallback is typed by the class
 * parameter T. No state is kept between calls, so each request depends only on the arguments it is
 * given.
 */
package app.forum.core.api;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.MyAssetBalanceEntity;
import com.galdetor.forum.entity.my.MyRewardBalanceEntity;
import com.galdetor.forum.entity.my.ThirdLoginType;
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

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.forum.core.service.WalletService;
import common.net.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type parameter T reaches only the BaseResultCallback of the methods that use the inherited
 * post; the Retrofit-based methods are typed by their own QfCallback arguments instead.
 */
public class WalletApi<T> extends ApiRequest<T> {


    //地址管理
    public void addShippingAddress(String name, String mobile, String province, int is_default, String city, String area, String detail,  QfCallback<BaseEntity<String>> qfCallback) {
        // The keys are the field names the request carries. The ints are boxed into the Object
        // map, and every string is sent as given, with no check here for empty or null values.
        Map<String, Object> map = new HashMap<>();
        // HashMap.put throws no checked exception, so this catch only prints the stack trace of an
        // unexpected runtime failure. The request below is still sent with whatever entries were
        // added, and the same pattern repeats in every method that builds a map or JSONObject.
        try {
            map.put("name", name);// 姓名
            map.put("mobile", mobile);// 联系方式
            map.put("province", province);// 省份
            map.put("is_default", is_default);// 是否默认
            map.put("city", city);// 城市
            map.put("area", area);// 区域
            map.put("detail", detail);//具体地址
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enqueue returns at once and the QfCallback runs later with the parsed BaseEntity or the
        // failure, so callers cannot rely on the address existing when this method returns.
        RetrofitClient.create(WalletService.class).addShippingAddress(map).enqueue(qfCallback);
    }

    //钱包详情

    public void getWalletDetail(QfCallback<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> qfCallback) {
        // Takes no arguments. Calling the service method alone selects the wallet summary, so
        // nothing is built before enqueueing.
        RetrofitClient.create(WalletService.class).getWalletDetail().enqueue(qfCallback);
    }

    //资产变化列表

    public void getAssetBalanceList(int fPage, int fPageSize, QfCallback<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>> qfCallback) {
        // The page and size ints are forwarded straight to the service method without a map and
        // without any bounds check, so a zero or negative value reaches the request unchanged.
        RetrofitClient.create(WalletService.class).getAssetBalanceList(fPageSize, fPage).enqueue(qfCallback);
    }

    //赠币列表

    public void getRewardBalanceList(int fPage, int fPageSize, QfCallback<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>> qfCallback) {
        RetrofitClient.create(WalletService.class).getRewardBalanceList(fPageSize, fPage).enqueue(qfCallback);
    }

    //查看钱包异动详情
    public void getAssetDetailById(int aid, QfCallback<BaseEntity<String>> qfCallback) {
        // This method and getAssetRecordById both send a single aid key. They differ only in the
        // service method they call, getAssetChangeDetail here and getAssetRecord there.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).getAssetChangeDetail(map).enqueue(qfCallback);
    }

    //查看资产详情
    public void getAssetRecordById(int aid, QfCallback<BaseEntity<String>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("aid", aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).getAssetRecord(map).enqueue(qfCallback);
    }

    //查看提现信息

    public void getWithdrawalInfo(QfCallback<BaseEntity<MyWithdrawalEntity.MyWithdrawalData>> qfCallback) {
        RetrofitClient.create(WalletService.class).getWithdrawalInfo().enqueue(qfCallback);
    }

    //红包详情
    public void getRedPacketDetail(int packageId, QfCallback<BaseEntity<ReceiveRedPacketEntity.DataBean>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // package_id is the only parameter. receiveRedPacket sends the same key and expects
            // the same ReceiveRedPacketEntity.DataBean reply, so one model serves both viewing and
            // claiming a packet.
            map.put("package_id", packageId);//红包id
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).getRedPacketDetail(map).enqueue(qfCallback);
    }

    //获取资产详情
    public void getAssetBalanceDetail(int item, QfCallback<BaseEntity<MyAssetBalanceDetailEntity>> qfCallback) {
        // The int goes directly to the service method rather than into a map, in the same way as
        // the paging methods above.
        RetrofitClient.create(WalletService.class).getAssetBalanceDetail(item).enqueue(qfCallback);
    }

    //获取所有收货地址

    public void getShippingAddressList(QfCallback<BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>>> qfCallback) {
        RetrofitClient.create(WalletService.class).getShippingAddressList().enqueue(qfCallback);
    }

    //获取区域
    public void getAddressAreaList(int id, QfCallback<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> qfCallback) {
        // getAddressAreaList and getAddressAreaById each send one id key with identical reply
        // types and differ only in the service method called; getAddressAreas sends no parameters
        // at all.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("id", id);// 区域id
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).getAddressAreaList(map).enqueue(qfCallback);
    }

    //领取红包
    public void receiveRedPacket(int fPackageId, QfCallback<BaseEntity<ReceiveRedPacketEntity.DataBean>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("package_id", fPackageId);// 红包id
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).receiveRedPacket(map).enqueue(qfCallback);
    }

    public void fetchPage(int page, BaseResultCallback<T> responseHandler) {
        // Builds a fastjson JSONObject rather than a map because the inherited post takes that
        // form. The page number is posted to the giftList path, and the reply goes to
        // responseHandler.
        JSONObject params = new JSONObject();

        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiPaths.giftList, params, responseHandler);
    }

    public void getOrderInfo(int orderId, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();

        try {
            // order_id is the same key that payOrder, confirmOrder and reportPayResult use to name
            // the order.
            params.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiPaths.getOrderForPay, params, responseHandler);
    }

    //金币信息

    public void getNewGoldInfo(QfCallback<BaseEntity<NewGoldInfoEntity>> qfCallback) {
        RetrofitClient.create(WalletService.class).getNewGoldInfo().enqueue(qfCallback);
    }

    //获取区域


    public void getAddressAreas(QfCallback<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> qfCallback) {
        RetrofitClient.create(WalletService.class).getAddressAreas().enqueue(qfCallback);
    }

    //查看绑定第三方账号
    public void getBindThirdInfo(QfCallback<BaseEntity<BindThirdEntity.BindThirdData>> qfCallback) {
        RetrofitClient.create(WalletService.class).getBindThirdInfo().enqueue(qfCallback);
    }

    //校验支付密码
    public void verifyCode(String code, String key, QfCallback<BaseEntity<String>> qfCallback) {
        // code and key are sent as a pair to the pay-password check. verifySessionCode sends a
        // similar pair but names its second field sessKey, so the two requests are not
        // interchangeable.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("code", code);
            map.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).verifyPayPassword(map).enqueue(qfCallback);
    }

    //金币兑换

    public void exchangeGold(int currency, QfCallback<BaseEntity<Integer>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // The argument is named currency but is sent under the gold key, and the reply carries
            // a bare Integer inside the BaseEntity.
            map.put("gold", currency);//兑换的金币
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).exchangeGold(map).enqueue(qfCallback);
    }

    //修改地址

    public void updateShippingAddress(int id, String name, String mobile,String province, int is_default, String city, String area, String detail, QfCallback<BaseEntity<String>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // The address being edited is sent as aid, while addShippingAddress sends no id at
            // all. The remaining keys match the add request one for one.
            map.put("aid", id);//地址id
            map.put("name", name);//姓名
            map.put("mobile", mobile);//电话
            map.put("is_default", is_default);//是否默认
            map.put("province", province);//省份
            map.put("city", city);//城市
            map.put("area", area);//区域
            map.put("detail", detail);//地址
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).updateShippingAddress(map).enqueue(qfCallback);
    }
    //重置支付密码校验

    public void verifySessionCode(String sessionCodes, String mSessKey, QfCallback<BaseEntity<String>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("code", sessionCodes);// 验证码
            map.put("sessKey", mSessKey);// 临时验证码key
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).verifyResetCode(map).enqueue(qfCallback);
    }


    public void submitTypeCode(int type, String code, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();
        try {
            // The type and code are posted to the sendMyVerifyCode path; verifyTypedCode sends the
            // same two keys to sendMyEmailCode instead.
            params.put("type", type);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiPaths.sendMyVerifyCode, params, responseHandler);
    }
    //查看晒单红包

    public void getRedPacketShareList(int fType, int fPage, QfCallback<BaseEntity<RedPacketShareEntity.DataBean>> qfCallback) {
        // The packet type and page index are forwarded unchanged, and the reply is one
        // RedPacketShareEntity.DataBean rather than a list.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("type", fType);//红包类型
            map.put("page", fPage);//页数
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).getRedPacketShareList(map).enqueue(qfCallback);
    }
    //获取区域

    public void getAddressAreaById(int id, QfCallback<BaseEntity<List<AddressAreaEntity.AddressAreaData>>> qfCallback) {

        Map<String, Object> map = new HashMap<>();
        try {
            map.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).getAddressAreaById(map).enqueue(qfCallback);
    }

    //提交提现信息
    public void withdraw(int type, float amt, String key, String account, String name, QfCallback<BaseEntity<String>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // amt is boxed as a Float, while sendRedPacket takes its amount as a String. Callers
            // therefore hand the two money values over in different forms, and nothing here checks
            // the sign or range of amt.
            map.put("amt", amt);//提现金额
            map.put("key", key);
            map.put("type", type);// 付款类型
            map.put("account", account);// 付款账户
            map.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).withdraw(map).enqueue(qfCallback);
    }

    //查看充值页面数据

    public void getAccountRechargeInfo(QfCallback<BaseEntity<NewAccountRechargeInfoEntity>> qfCallback) {
        RetrofitClient.create(WalletService.class).getAccountRechargeInfo().enqueue(qfCallback);
    }

    //充值接口

    public void createRecharge(float rechargeAmount, QfCallback<BaseEntity<NewAccountRechargeInfoEntity>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // rechargeAmount goes out under the amount key. The reply reuses
            // NewAccountRechargeInfoEntity, the same type that getAccountRechargeInfo returns.
            map.put("amount", rechargeAmount);//充值金额
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).createRecharge(map).enqueue(qfCallback);
    }

    //订单支付
    public void payOrder(int orderId, int item, int payType, String password, String msg, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            // The item argument is sent as address_id, so callers pass the chosen shipping address
            // id here. The password travels in the same body as the order fields.
            params.put("address_id", item);
            params.put("pay_type", payType);
            params.put("password", password);
            params.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiPaths.payOrder, params, responseHandler);
    }

    //修改支付密码
    public void changePassword(String old_pwd, String new_pwd, QfCallback<BaseEntity<String>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("old_pwd", old_pwd);// 旧密码
            map.put("new_pwd", new_pwd);// 新密码
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).changePayPassword(map).enqueue(qfCallback);
    }

    //重置支付密码

    public void resetPassword(String sessionCode, String verifyCode, String newPayPwd, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();
        try {
            // The three arguments are renamed in the request: sessionCode becomes auth_code,
            // verifyCode becomes sms_code and newPayPwd becomes pwd.
            params.put("auth_code", sessionCode);
            params.put("sms_code", verifyCode);
            params.put("pwd", newPayPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiPaths.resetPwd, params, responseHandler);
    }

    //效验验证码发送到邮箱
    public void checkVerifyCode(String code, String mSessionKey, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();
        try {
            // The code is sent as verifyCode together with the session key as key, to the
            // findPaymentKeyByEmail path. checkCode posts the same verifyCode key without a key to
            // verifyMyEmailCode.
            params.put("verifyCode", code);
            params.put("key", mSessionKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiPaths.findPaymentKeyByEmail, params, responseHandler);
    }

    // 发送邮箱验证码
    public void verifyTypedCode(int mType, String verifyCode, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();
        try {
            // The type and code go to the sendMyEmailCode path, using the same two keys that
            // submitTypeCode sends to sendMyVerifyCode.
            params.put("type", mType);
            params.put("code", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiPaths.sendMyEmailCode, params, responseHandler);
    }


    //发送验证码
    public void sendSmsCode(int type, String code, String to, QfCallback<BaseEntity<String>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // The destination goes out as phone and the code as code, together with the numeric
            // type. The reply is a BaseEntity of String.
            map.put("type", type);
            map.put("code", code);// 验证码
            map.put("phone", to);// 手机号
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).sendSmsCode(map).enqueue(qfCallback);
    }

    //效验验证码
    public void checkCode(String verifyCode, BaseResultCallback<T> responseHandler) {

        JSONObject params = new JSONObject();

        try {
            // Only the code is sent here, with no session key, which is the difference from
            // checkVerifyCode.
            params.put("verifyCode", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiPaths.verifyMyEmailCode, params, responseHandler);
    }

    //绑定第三方账号

    public void bindThirdParty(@ThirdLoginType String thirdPartyType, int type, String openId, String unionId, String nickname, QfCallback<BaseEntity<String>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // The platform string, the binding mode and the three identity values all go into one
            // map with no check, and the reply is a BaseEntity of String.
            map.put("thirdPartyType", thirdPartyType);// 平台
            map.put("type", type);// 绑定方式
            map.put("openId", openId);
            map.put("unionId", unionId);
            map.put("nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).bindThirdParty(map).enqueue(qfCallback);
    }

    //关闭订单

    public void confirmOrder(int orderId, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();

        try {
            // The order id is posted to the closeOrder path, and the reply goes to
            // responseHandler.
            params.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiPaths.closeOrder, params, responseHandler);
    }
    //创建订单

    public void createOrder(int fType, String fItem, int fSendType, String fAddress, int fPayTarget, int fAllowPayType, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();
        try {
            // item and address are passed through as strings, so any encoding of several items or
            // of a full address is done by the caller. The four ints travel as given.
            params.put("type", fType);
            params.put("item", fItem);
            params.put("send_type", fSendType);
            params.put("address", fAddress);
            params.put("pay_target", fPayTarget);
            params.put("allow_pay_type", fAllowPayType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ApiPaths.createOrder, params, responseHandler);
    }

    //提交订单

    public void submitOrder(String json, QfCallback<BaseEntity<CreateOrderEntity.DataEntity>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // The whole order is one JSON string built by the caller and carried under the single
            // json key. Nothing here parses or checks it before it is enqueued.
            map.put("json", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).submitOrder(map).enqueue(qfCallback);
    }

    //支付结果

    public void reportPayResult(int fOrderId, int fResult, BaseResultCallback<T> responseHandler) {
        JSONObject params = new JSONObject();

        try {
            // result is the outcome the caller reports for order_id, posted to the payResult path.
            params.put("order_id", fOrderId);
            params.put("result", fResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        post(ApiPaths.payResult, params, responseHandler);
    }

    //红包详情分页
    public void getRedPacketDetailPage(int packageId, int fPage, int fUid, QfCallback<BaseEntity<PacketDetailEntity.DataBean>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Adds page and uid to the package_id that getRedPacketDetail sends, and expects
            // PacketDetailEntity.DataBean rather than the receive model.
            map.put("package_id", packageId);//红包id
            map.put("page", fPage);// 页数
            map.put("uid", fUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).getRedPacketDetailPage(map).enqueue(qfCallback);
    }

    //发送红包

    public void sendRedPacket(int type, int source, int sourceId, int num, String amount, String msg, QfCallback<BaseEntity<SendShareRedPacketEntity.DataEntity>> qfCallback) {

        Map<String, Object> map = new HashMap<>();
        try {
            map.put("type", type);
            map.put("source", source);
            map.put("source_id", sourceId);
            map.put("num", num);
            // The amount String is sent under the sum key, not amount. num, source and source_id
            // are sent exactly as given alongside it.
            map.put("sum", amount);
            map.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).sendRedPacket(map).enqueue(qfCallback);
    }

    //获取红包总价格
    public void queryNumByType(int type, int fNum, QfCallback<BaseEntity<Integer>> qfCallback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Sends the same type and num keys that sendRedPacket uses, and receives a bare
            // Integer inside the BaseEntity.
            map.put("type", type);
            map.put("num", fNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.create(WalletService.class).queryNumByType(map).enqueue(qfCallback);
    }


}
