/*
 * Reads the device's OAID and AAID once through the MSA identifier SDK and saves them to
 * preferences. loadIdentifiers starts the SDK only while the saved flag is unset; the SDK then
 * calls OnSupport, which sets the flag, stores both ids and shuts the supplier down.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import cn.lannenia.wlwalk.WLwalkApp;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * oaid及aaid 获取SDK
 */
public class OaidHelper implements IIdentifierListener{

  public static OaidHelper instance;
  public Context    context;

  public static OaidHelper getInstance(Context context){
    if (instance == null){
      instance = new OaidHelper(context.getApplicationContext());
    }
    return instance;
  }

  public OaidHelper(Context context){
    this.context = context;
  }

  public void loadIdentifiers(){
    boolean isUuidSeted = PrefsManager.getInstance(WLwalkApp.appContext).isUuidSeted();
    if (!isUuidSeted){
      initSdk(context);
    }
  }

  private int initSdk(Context context){
    return MdidSdkHelper.InitSdk(context, true, this);
  }

  @Override
  public void OnSupport(boolean isSupport, IdSupplier supplier) {
    // Returning before the flag is set means a later loadIdentifiers call will start the SDK
    // again.
    if (supplier == null) {
      return;
    }
    String oaid = supplier.getOAID();
    String aaid = supplier.getAAID();
    // The flag is set even when both ids are empty, so no later attempt is made.
    PrefsManager.getInstance(WLwalkApp.appContext).markUuidSeted();
    // Null or empty ids are stored as "" so preferences never hold null.
    oaid = TextUtils.isEmpty(oaid) ? "" : oaid;
    aaid = TextUtils.isEmpty(aaid) ? "" : aaid;
    PrefsManager.getInstance(WLwalkApp.appContext).setOaid(oaid);
    PrefsManager.getInstance(WLwalkApp.appContext).setAaid(aaid);
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("oaid",oaid);
      jsonObject.put("aaid",aaid);
    }catch (JSONException e){
      e.printStackTrace();
    }
    supplier.shutDown();
  }
}
