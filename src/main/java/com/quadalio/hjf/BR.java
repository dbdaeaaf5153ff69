/*
 * Fixed integer ids for data-binding variables, numbered without gaps in alphabetical order of the
 * variable names.
 */
package com.quadalio.hjf;

/**
 * Ids of the bound variables, matching DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
    /**
     * Id 0 is reserved for _all, which data binding treats as "every variable at once", for
     * example in notifyPropertyChanged.
     */
    public static final int _all = 0;
    /**
     * Inserting a new name shifts every later id, so any table keyed by these numbers has to be
     * renumbered along with them.
     */
    public static final int agentInfo = 1;
    public static final int awardDabiao = 2;
    public static final int awardDetail = 3;
    public static final int awardJihuo = 4;
    public static final int backInfo = 5;
    public static final int benefitDetail = 6;
    public static final int branchInfo = 7;
    public static final int cashbackinfo = 8;
    public static final int dabiao = 9;
    public static final int equityInfo = 10;
    public static final int item = 11;
    public static final int jihuo = 12;
    public static final int jihuoRule = 13;
    public static final int jihuoRuleD = 14;
    public static final int jihuoSingleRule = 15;
    public static final int profitDetail = 16;
    public static final int profitInfo = 17;
    public static final int regionInfo = 18;
    public static final int servicefee = 19;
    public static final int simfee = 20;
    public static final int terInfo = 21;
    public static final int term = 22;
    public static final int terminalInfo = 23;
    public static final int transinfo = 24;
    public static final int withdraw = 25;
}
