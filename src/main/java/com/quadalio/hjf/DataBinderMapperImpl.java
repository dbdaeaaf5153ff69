/*
 * Turns an inflated layout's root view into its typed data-binding object, and answers the reverse
 * lookups the data-binding library asks a mapper for. A static table turns each known `R.layout`
 * resource id into a small dense local id from 1 to 36. `getDataBinder` switches on that local id
 * and checks the root view's tag before building the matching `*BindingImpl`. `getLayoutId` goes
 * the other way, from a tag string back to the resource id, through the `InnerLayoutIdLookup` map.
 * `convertBrIdToString` names binding variable ids through `InnerBrLookup`, and
 * `collectDependencies` hands the caller one further mapper to consult for anything this class
 * does not know.
 */
package com.quadalio.hjf;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadalio.hjf.databinding.ActivityAgencyCashbackDetailsBindingImpl;
import com.quadalio.hjf.databinding.ActivityAgencyProfitDetailsBindingImpl;
import com.quadalio.hjf.databinding.ActivityAgencyTerminalMgtBindingImpl;
import com.quadalio.hjf.databinding.ActivityFeeDetailsBindingImpl;
import com.quadalio.hjf.databinding.ActivityMerchantdTerminalDetailsBindingImpl;
import com.quadalio.hjf.databinding.ActivityWithdrawdetailsBindingImpl;
import com.quadalio.hjf.databinding.ItemAgencyAwardDabiaoBindingImpl;
import com.quadalio.hjf.databinding.ItemAgencyAwardDetailBindingImpl;
import com.quadalio.hjf.databinding.ItemAgencyAwardJihuoBindingImpl;
import com.quadalio.hjf.databinding.ItemAgencyEquityRecordBindingImpl;
import com.quadalio.hjf.databinding.ItemAgentdetailActiveBindingImpl;
import com.quadalio.hjf.databinding.ItemAgentdetailActiveNoeditBindingImpl;
import com.quadalio.hjf.databinding.ItemAgentdetailTrafficfeeBindingImpl;
import com.quadalio.hjf.databinding.ItemAgenttotalTransBindingImpl;
import com.quadalio.hjf.databinding.ItemBackbenefitInfoBindingImpl;
import com.quadalio.hjf.databinding.ItemBankBindingImpl;
import com.quadalio.hjf.databinding.ItemCashbackTotalManageBindingImpl;
import com.quadalio.hjf.databinding.ItemMccBindingImpl;
import com.quadalio.hjf.databinding.ItemMerchantDetailsTerminalinfoBindingImpl;
import com.quadalio.hjf.databinding.ItemMinedataAgentBindingImpl;
import com.quadalio.hjf.databinding.ItemMinedataBranchBindingImpl;
import com.quadalio.hjf.databinding.ItemMinedataRegionBindingImpl;
import com.quadalio.hjf.databinding.ItemMinepolicyActiveBindingImpl;
import com.quadalio.hjf.databinding.ItemMinepolicyTrafficfeeBindingImpl;
import com.quadalio.hjf.databinding.ItemProfitInfoBindingImpl;
import com.quadalio.hjf.databinding.ItemProfitTotalManageBindingImpl;
import com.quadalio.hjf.databinding.ItemSetAwardJihuoBindingImpl;
import com.quadalio.hjf.databinding.ItemSetAwardJihuoDetailBindingImpl;
import com.quadalio.hjf.databinding.ItemSetTermactiveDabiaoBindingImpl;
import com.quadalio.hjf.databinding.ItemSetTermactiveJihuoBindingImpl;
import com.quadalio.hjf.databinding.ItemSingleeditAwardJihuoBindingImpl;
import com.quadalio.hjf.databinding.ItemStoreStaffBindingImpl;
import com.quadalio.hjf.databinding.ItemTerminalAgentBindingImpl;
import com.quadalio.hjf.databinding.ItemTransTotalDaysBindingImpl;
import com.quadalio.hjf.databinding.ItemTransTotalManageBindingImpl;
import com.quadalio.hjf.databinding.ItemWalletTransBindingImpl;
import com.code.haijiefu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the 36 layouts of this module; every layout it knows appears in four places that must
 * agree: a local id constant, an `INTERNAL_LAYOUT_ID_LOOKUP` entry, a `switch` case in the
 * single-view `getDataBinder`, and a tag entry in `InnerLayoutIdLookup`.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 36 and 0 is left unused on purpose, because
   * `SparseIntArray.get` returns 0 for a missing key and `getDataBinder` treats 0 as "not one of
   * this mapper's layouts".
   */
  private static final int LAYOUT_ACTIVITYAGENCYCASHBACKDETAILS = 1;

  private static final int LAYOUT_ACTIVITYAGENCYPROFITDETAILS = 2;

  private static final int LAYOUT_ACTIVITYAGENCYTERMINALMGT = 3;

  private static final int LAYOUT_ACTIVITYFEEDETAILS = 4;

  private static final int LAYOUT_ACTIVITYMERCHANTDTERMINALDETAILS = 5;

  private static final int LAYOUT_ACTIVITYWITHDRAWDETAILS = 6;

  private static final int LAYOUT_ITEMAGENCYAWARDDABIAO = 7;

  private static final int LAYOUT_ITEMAGENCYAWARDDETAIL = 8;

  private static final int LAYOUT_ITEMAGENCYAWARDJIHUO = 9;

  private static final int LAYOUT_ITEMAGENCYEQUITYRECORD = 10;

  private static final int LAYOUT_ITEMAGENTDETAILACTIVE = 11;

  private static final int LAYOUT_ITEMAGENTDETAILACTIVENOEDIT = 12;

  private static final int LAYOUT_ITEMAGENTDETAILTRAFFICFEE = 13;

  private static final int LAYOUT_ITEMAGENTTOTALTRANS = 14;

  private static final int LAYOUT_ITEMBACKBENEFITINFO = 15;

  private static final int LAYOUT_ITEMBANK = 16;

  private static final int LAYOUT_ITEMCASHBACKTOTALMANAGE = 17;

  private static final int LAYOUT_ITEMMCC = 18;

  private static final int LAYOUT_ITEMMERCHANTDETAILSTERMINALINFO = 19;

  private static final int LAYOUT_ITEMMINEDATAAGENT = 20;

  private static final int LAYOUT_ITEMMINEDATABRANCH = 21;

  private static final int LAYOUT_ITEMMINEDATAREGION = 22;

  private static final int LAYOUT_ITEMMINEPOLICYACTIVE = 23;

  private static final int LAYOUT_ITEMMINEPOLICYTRAFFICFEE = 24;

  private static final int LAYOUT_ITEMPROFITINFO = 25;

  private static final int LAYOUT_ITEMPROFITTOTALMANAGE = 26;

  private static final int LAYOUT_ITEMSETAWARDJIHUO = 27;

  private static final int LAYOUT_ITEMSETAWARDJIHUODETAIL = 28;

  private static final int LAYOUT_ITEMSETTERMACTIVEDABIAO = 29;

  private static final int LAYOUT_ITEMSETTERMACTIVEJIHUO = 30;

  private static final int LAYOUT_ITEMSINGLEEDITAWARDJIHUO = 31;

  private static final int LAYOUT_ITEMSTORESTAFF = 32;

  private static final int LAYOUT_ITEMTERMINALAGENT = 33;

  private static final int LAYOUT_ITEMTRANSTOTALDAYS = 34;

  private static final int LAYOUT_ITEMTRANSTOTALMANAGE = 35;

  private static final int LAYOUT_ITEMWALLETTRANS = 36;

  /**
   * Filled once when the class is initialised and only read afterwards; the capacity of 36 matches
   * the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each `put` pairs a resource id with its local constant, so a layout left out here is never
    // reached by the `switch`, even if it has a case there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agency_cashback_details, LAYOUT_ACTIVITYAGENCYCASHBACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agency_profit_details, LAYOUT_ACTIVITYAGENCYPROFITDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agency_terminal_mgt, LAYOUT_ACTIVITYAGENCYTERMINALMGT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fee_details, LAYOUT_ACTIVITYFEEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchantd_terminal_details, LAYOUT_ACTIVITYMERCHANTDTERMINALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdrawdetails, LAYOUT_ACTIVITYWITHDRAWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agency_award_dabiao, LAYOUT_ITEMAGENCYAWARDDABIAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agency_award_detail, LAYOUT_ITEMAGENCYAWARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agency_award_jihuo, LAYOUT_ITEMAGENCYAWARDJIHUO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agency_equity_record, LAYOUT_ITEMAGENCYEQUITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agentdetail_active, LAYOUT_ITEMAGENTDETAILACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agentdetail_active_noedit, LAYOUT_ITEMAGENTDETAILACTIVENOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agentdetail_trafficfee, LAYOUT_ITEMAGENTDETAILTRAFFICFEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agenttotal_trans, LAYOUT_ITEMAGENTTOTALTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_backbenefit_info, LAYOUT_ITEMBACKBENEFITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank, LAYOUT_ITEMBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cashback_total_manage, LAYOUT_ITEMCASHBACKTOTALMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mcc, LAYOUT_ITEMMCC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_merchant_details_terminalinfo, LAYOUT_ITEMMERCHANTDETAILSTERMINALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minedata_agent, LAYOUT_ITEMMINEDATAAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minedata_branch, LAYOUT_ITEMMINEDATABRANCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minedata_region, LAYOUT_ITEMMINEDATAREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minepolicy_active, LAYOUT_ITEMMINEPOLICYACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minepolicy_trafficfee, LAYOUT_ITEMMINEPOLICYTRAFFICFEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profit_info, LAYOUT_ITEMPROFITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profit_total_manage, LAYOUT_ITEMPROFITTOTALMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_award_jihuo, LAYOUT_ITEMSETAWARDJIHUO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_award_jihuo_detail, LAYOUT_ITEMSETAWARDJIHUODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_termactive_dabiao, LAYOUT_ITEMSETTERMACTIVEDABIAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_set_termactive_jihuo, LAYOUT_ITEMSETTERMACTIVEJIHUO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_singleedit_award_jihuo, LAYOUT_ITEMSINGLEEDITAWARDJIHUO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_staff, LAYOUT_ITEMSTORESTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_terminal_agent, LAYOUT_ITEMTERMINALAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_total_days, LAYOUT_ITEMTRANSTOTALDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trans_total_manage, LAYOUT_ITEMTRANSTOTALMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_trans, LAYOUT_ITEMWALLETTRANS);
  }

  /**
   * Builds the binding for a single root view: resource id to local id, then a tag check, then
   * construction, and null when the layout is unknown here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids come back as 0; for example, a layout id that was never put into the
    // table gives 0, the `if` is skipped and the method returns null, which lets the caller try
    // another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's own, so views
      // from other mappers' layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with a `RuntimeException`, before any case
      // is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same rule: the tag must equal the exact string `layout/<name>_0`
      // for that layout, or an `IllegalArgumentException` naming the layout and the received tag
      // is thrown; there is no fall-through between cases.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAGENCYCASHBACKDETAILS: {
          // `equals` is called on the string literal, so a tag of another type, such as an
          // `Integer`, just compares unequal and ends in the exception below, never in a
          // `ClassCastException`.
          if ("layout/activity_agency_cashback_details_0".equals(tag)) {
            return new ActivityAgencyCashbackDetailsBindingImpl(component, view);
          }
          // Reached when the resource id matched but the tag did not, for example a root tagged
          // `layout/item_bank_0` inflated under the id of `activity_agency_cashback_details`; the
          // message includes the received tag to make the mismatch visible.
          throw new IllegalArgumentException("The tag for activity_agency_cashback_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGENCYPROFITDETAILS: {
          if ("layout/activity_agency_profit_details_0".equals(tag)) {
            return new ActivityAgencyProfitDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agency_profit_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGENCYTERMINALMGT: {
          if ("layout/activity_agency_terminal_mgt_0".equals(tag)) {
            return new ActivityAgencyTerminalMgtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agency_terminal_mgt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDETAILS: {
          if ("layout/activity_fee_details_0".equals(tag)) {
            return new ActivityFeeDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fee_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMERCHANTDTERMINALDETAILS: {
          if ("layout/activity_merchantd_terminal_details_0".equals(tag)) {
            return new ActivityMerchantdTerminalDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_merchantd_terminal_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAWDETAILS: {
          if ("layout/activity_withdrawdetails_0".equals(tag)) {
            return new ActivityWithdrawdetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdrawdetails is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENCYAWARDDABIAO: {
          if ("layout/item_agency_award_dabiao_0".equals(tag)) {
            return new ItemAgencyAwardDabiaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agency_award_dabiao is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENCYAWARDDETAIL: {
          if ("layout/item_agency_award_detail_0".equals(tag)) {
            return new ItemAgencyAwardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agency_award_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENCYAWARDJIHUO: {
          if ("layout/item_agency_award_jihuo_0".equals(tag)) {
            return new ItemAgencyAwardJihuoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agency_award_jihuo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENCYEQUITYRECORD: {
          if ("layout/item_agency_equity_record_0".equals(tag)) {
            return new ItemAgencyEquityRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agency_equity_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENTDETAILACTIVE: {
          if ("layout/item_agentdetail_active_0".equals(tag)) {
            return new ItemAgentdetailActiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agentdetail_active is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENTDETAILACTIVENOEDIT: {
          if ("layout/item_agentdetail_active_noedit_0".equals(tag)) {
            return new ItemAgentdetailActiveNoeditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agentdetail_active_noedit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENTDETAILTRAFFICFEE: {
          if ("layout/item_agentdetail_trafficfee_0".equals(tag)) {
            return new ItemAgentdetailTrafficfeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agentdetail_trafficfee is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGENTTOTALTRANS: {
          if ("layout/item_agenttotal_trans_0".equals(tag)) {
            return new ItemAgenttotalTransBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agenttotal_trans is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBACKBENEFITINFO: {
          if ("layout/item_backbenefit_info_0".equals(tag)) {
            return new ItemBackbenefitInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_backbenefit_info is invalid. Received: " + tag);
        }
        // Same pattern as every other case; the constructor receives the component and the root
        // view unchanged and does its own child lookup from there.
        case  LAYOUT_ITEMBANK: {
          if ("layout/item_bank_0".equals(tag)) {
            return new ItemBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCASHBACKTOTALMANAGE: {
          if ("layout/item_cashback_total_manage_0".equals(tag)) {
            return new ItemCashbackTotalManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cashback_total_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMCC: {
          if ("layout/item_mcc_0".equals(tag)) {
            return new ItemMccBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mcc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMERCHANTDETAILSTERMINALINFO: {
          if ("layout/item_merchant_details_terminalinfo_0".equals(tag)) {
            return new ItemMerchantDetailsTerminalinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_merchant_details_terminalinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEDATAAGENT: {
          if ("layout/item_minedata_agent_0".equals(tag)) {
            return new ItemMinedataAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_minedata_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEDATABRANCH: {
          if ("layout/item_minedata_branch_0".equals(tag)) {
            return new ItemMinedataBranchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_minedata_branch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEDATAREGION: {
          if ("layout/item_minedata_region_0".equals(tag)) {
            return new ItemMinedataRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_minedata_region is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEPOLICYACTIVE: {
          if ("layout/item_minepolicy_active_0".equals(tag)) {
            return new ItemMinepolicyActiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_minepolicy_active is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEPOLICYTRAFFICFEE: {
          if ("layout/item_minepolicy_trafficfee_0".equals(tag)) {
            return new ItemMinepolicyTrafficfeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_minepolicy_trafficfee is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFITINFO: {
          if ("layout/item_profit_info_0".equals(tag)) {
            return new ItemProfitInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profit_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFITTOTALMANAGE: {
          if ("layout/item_profit_total_manage_0".equals(tag)) {
            return new ItemProfitTotalManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profit_total_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETAWARDJIHUO: {
          if ("layout/item_set_award_jihuo_0".equals(tag)) {
            return new ItemSetAwardJihuoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_set_award_jihuo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETAWARDJIHUODETAIL: {
          if ("layout/item_set_award_jihuo_detail_0".equals(tag)) {
            return new ItemSetAwardJihuoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_set_award_jihuo_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTERMACTIVEDABIAO: {
          if ("layout/item_set_termactive_dabiao_0".equals(tag)) {
            return new ItemSetTermactiveDabiaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_set_termactive_dabiao is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTERMACTIVEJIHUO: {
          if ("layout/item_set_termactive_jihuo_0".equals(tag)) {
            return new ItemSetTermactiveJihuoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_set_termactive_jihuo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLEEDITAWARDJIHUO: {
          if ("layout/item_singleedit_award_jihuo_0".equals(tag)) {
            return new ItemSingleeditAwardJihuoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_singleedit_award_jihuo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORESTAFF: {
          if ("layout/item_store_staff_0".equals(tag)) {
            return new ItemStoreStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTERMINALAGENT: {
          if ("layout/item_terminal_agent_0".equals(tag)) {
            return new ItemTerminalAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_terminal_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSTOTALDAYS: {
          if ("layout/item_trans_total_days_0".equals(tag)) {
            return new ItemTransTotalDaysBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trans_total_days is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSTOTALMANAGE: {
          if ("layout/item_trans_total_manage_0".equals(tag)) {
            return new ItemTransTotalManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trans_total_manage is invalid. Received: " + tag);
        }
        // Last case; a new layout added after it needs a new local id of 37, a matching entry in
        // both lookup tables and its own case here, or it will either return null or never be
        // built.
        case  LAYOUT_ITEMWALLETTRANS: {
          if ("layout/item_wallet_trans_0".equals(tag)) {
            return new ItemWalletTransBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wallet_trans is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0; each local id from 1 to 36 has a case above that either
    // returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is made of several views, such as a merge root; it shares the
   * table and tag check of the single-view version.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that the `views[0]` read below cannot go out of bounds or dereference a
    // null array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same 0-means-unknown rule as in the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from several views here, so every input that passes the tag check,
    // as well as every unknown layout, returns null.
    return null;
  }

  /**
   * Reverse of the tag check: turns a `layout/<name>_0` tag back into the `R.layout` id, with 0
   * for anything not listed.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 directly rather than passed to `HashMap.get`.
    if (tag == null) {
      return 0;
    }
    // The boxed result is tested for null before unboxing, because a missing key gives null and
    // unboxing it would throw a `NullPointerException`; for example `"layout/item_mcc_0"` gives
    // `R.layout.item_mcc` and `"layout/unknown_0"` gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for a binding id, for the ids 0 to 25 listed in
   * `InnerBrLookup`.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // `SparseArray.get` returns null for an absent key, so any id outside 0 to 25, negative ones
    // included, yields null instead of throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies the mappers this one depends on; the caller can consult them for layouts and binding
   * ids this class answers with null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the one mapper added below; a new instance is created on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so its table is built only when `convertBrIdToString` first touches
   * `sKeys`, following Java's rule that a class is initialised on first use.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 26 matches the ids 0 to 25 put below; the keys are dense, so every id in that range
     * has a name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Id 0 is the library's `_all` entry; ids 1 to 25 follow the variable names in
      // case-sensitive alphabetical order, so inserting a new name shifts every later id.
      sKeys.put(0, "_all");
      // The names here are the variable names as declared in the layouts, and are returned exactly
      // as written, casing included, for example `cashbackinfo` and `transinfo` in lower case.
      sKeys.put(1, "agentInfo");
      sKeys.put(2, "awardDabiao");
      sKeys.put(3, "awardDetail");
      sKeys.put(4, "awardJihuo");
      sKeys.put(5, "backInfo");
      sKeys.put(6, "benefitDetail");
      sKeys.put(7, "branchInfo");
      sKeys.put(8, "cashbackinfo");
      sKeys.put(9, "dabiao");
      sKeys.put(10, "equityInfo");
      sKeys.put(11, "item");
      sKeys.put(12, "jihuo");
      sKeys.put(13, "jihuoRule");
      sKeys.put(14, "jihuoRuleD");
      sKeys.put(15, "jihuoSingleRule");
      sKeys.put(16, "profitDetail");
      sKeys.put(17, "profitInfo");
      sKeys.put(18, "regionInfo");
      sKeys.put(19, "servicefee");
      sKeys.put(20, "simfee");
      sKeys.put(21, "terInfo");
      sKeys.put(22, "term");
      sKeys.put(23, "terminalInfo");
      sKeys.put(24, "transinfo");
      sKeys.put(25, "withdraw");
    }
  }

  /**
   * Also built lazily, on the first call to `getLayoutId`; its keys must be the very same strings
   * that the `switch` in `getDataBinder` compares against, or a tag that builds a binding would
   * map back to 0.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings and values are `R.layout` ids; capacity 36 is the number of
     * entries below, one for each local id constant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each entry pairs the `_0` tag of one layout with its resource id, mirroring one
      // `INTERNAL_LAYOUT_ID_LOOKUP` entry in reverse, so the two tables must be kept in step when
      // layouts are added or removed.
      sKeys.put("layout/activity_agency_cashback_details_0", R.layout.activity_agency_cashback_details);
      sKeys.put("layout/activity_agency_profit_details_0", R.layout.activity_agency_profit_details);
      sKeys.put("layout/activity_agency_terminal_mgt_0", R.layout.activity_agency_terminal_mgt);
      sKeys.put("layout/activity_fee_details_0", R.layout.activity_fee_details);
      sKeys.put("layout/activity_merchantd_terminal_details_0", R.layout.activity_merchantd_terminal_details);
      sKeys.put("layout/activity_withdrawdetails_0", R.layout.activity_withdrawdetails);
      sKeys.put("layout/item_agency_award_dabiao_0", R.layout.item_agency_award_dabiao);
      sKeys.put("layout/item_agency_award_detail_0", R.layout.item_agency_award_detail);
      sKeys.put("layout/item_agency_award_jihuo_0", R.layout.item_agency_award_jihuo);
      sKeys.put("layout/item_agency_equity_record_0", R.layout.item_agency_equity_record);
      sKeys.put("layout/item_agentdetail_active_0", R.layout.item_agentdetail_active);
      sKeys.put("layout/item_agentdetail_active_noedit_0", R.layout.item_agentdetail_active_noedit);
      sKeys.put("layout/item_agentdetail_trafficfee_0", R.layout.item_agentdetail_trafficfee);
      sKeys.put("layout/item_agenttotal_trans_0", R.layout.item_agenttotal_trans);
      sKeys.put("layout/item_backbenefit_info_0", R.layout.item_backbenefit_info);
      sKeys.put("layout/item_bank_0", R.layout.item_bank);
      sKeys.put("layout/item_cashback_total_manage_0", R.layout.item_cashback_total_manage);
      sKeys.put("layout/item_mcc_0", R.layout.item_mcc);
      sKeys.put("layout/item_merchant_details_terminalinfo_0", R.layout.item_merchant_details_terminalinfo);
      sKeys.put("layout/item_minedata_agent_0", R.layout.item_minedata_agent);
      sKeys.put("layout/item_minedata_branch_0", R.layout.item_minedata_branch);
      sKeys.put("layout/item_minedata_region_0", R.layout.item_minedata_region);
      sKeys.put("layout/item_minepolicy_active_0", R.layout.item_minepolicy_active);
      sKeys.put("layout/item_minepolicy_trafficfee_0", R.layout.item_minepolicy_trafficfee);
      sKeys.put("layout/item_profit_info_0", R.layout.item_profit_info);
      sKeys.put("layout/item_profit_total_manage_0", R.layout.item_profit_total_manage);
      sKeys.put("layout/item_set_award_jihuo_0", R.layout.item_set_award_jihuo);
      sKeys.put("layout/item_set_award_jihuo_detail_0", R.layout.item_set_award_jihuo_detail);
      sKeys.put("layout/item_set_termactive_dabiao_0", R.layout.item_set_termactive_dabiao);
      sKeys.put("layout/item_set_termactive_jihuo_0", R.layout.item_set_termactive_jihuo);
      sKeys.put("layout/item_singleedit_award_jihuo_0", R.layout.item_singleedit_award_jihuo);
      sKeys.put("layout/item_store_staff_0", R.layout.item_store_staff);
      sKeys.put("layout/item_terminal_agent_0", R.layout.item_terminal_agent);
      sKeys.put("layout/item_trans_total_days_0", R.layout.item_trans_total_days);
      sKeys.put("layout/item_trans_total_manage_0", R.layout.item_trans_total_manage);
      // Final entry, matching the last local id of 36; a layout added to the class needs its tag
      // here as well as in the two other tables and the `switch`.
      sKeys.put("layout/item_wallet_trans_0", R.layout.item_wallet_trans);
    }
  }
}
