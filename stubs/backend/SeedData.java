package backend;

/**
 * Seed data of the backend stand-in: the reference lists the app itself ships as its fallback
 * (copied from ui/guide/InsurancePhoneFragment, MaintenanceFragment and OilFragment) and a small
 * brand/series/model catalogue of the stand-in's own.
 */
final class SeedData {

    /** From ui/guide/InsurancePhoneFragment. */
    static final String INSURANCE_PHONES = "{\"insurancePhoneList\":[{\"id\":\"1\",\"name\":\"平安汽车保险\",\"phone\":\"95512\"},{\"id\":\"2\",\"name\":\"中国人保汽车保险\",\"phone\":\"95518\"},{\"id\":\"3\",\"name\":\"太平洋汽车保险\",\"phone\":\"95500\"},{\"id\":\"4\",\"name\":\"太平汽车保险\",\"phone\":\"95589\"},{\"id\":\"5\",\"name\":\"中华联合汽车保险\",\"phone\":\"95585\"},{\"id\":\"6\",\"name\":\"大地汽车保险\",\"phone\":\"95590\"},{\"id\":\"7\",\"name\":\"天安汽车保险\",\"phone\":\"95505\"},{\"id\":\"8\",\"name\":\"永安汽车保险\",\"phone\":\"95502\"},{\"id\":\"9\",\"name\":\"阳光汽车保险\",\"phone\":\"95510\"},{\"id\":\"10\",\"name\":\"安邦汽车保险\",\"phone\":\"95569\"},{\"id\":\"11\",\"name\":\"都邦汽车保险\",\"phone\":\"4008895586\"},{\"id\":\"12\",\"name\":\"永城汽车保险\",\"phone\":\"95552\"},{\"id\":\"13\",\"name\":\"华泰汽车保险\",\"phone\":\"4006095509\"},{\"id\":\"14\",\"name\":\"渤海汽车保险\",\"phone\":\"4006116666\"},{\"id\":\"15\",\"name\":\"大众保险\",\"phone\":\"95507\"},{\"id\":\"16\",\"name\":\"天平汽车保险\",\"phone\":\"95550\"},{\"id\":\"17\",\"name\":\"民安汽车保险\",\"phone\":\"95506\"},{\"id\":\"18\",\"name\":\"华安汽车保险\",\"phone\":\"95556\"},{\"id\":\"19\",\"name\":\"安诚汽车保险\",\"phone\":\"4000500000\"},{\"id\":\"20\",\"name\":\"中国人寿\",\"phone\":\"95519\"},{\"id\":\"21\",\"name\":\"中银保险\",\"phone\":\"4006995566\"},{\"id\":\"22\",\"name\":\"长安责任保险\",\"phone\":\"95592\"},{\"id\":\"23\",\"name\":\"浙商财险\",\"phone\":\"4008666777\"},{\"id\":\"24\",\"name\":\"鼎和财险\",\"phone\":\"4008888136\"},{\"id\":\"25\",\"name\":\"紫金财险\",\"phone\":\"4008280018\"},{\"id\":\"26\",\"name\":\"信达财险\",\"phone\":\"4008667788\"},{\"id\":\"27\",\"name\":\"锦泰财产\",\"phone\":\"4008666555\"},{\"id\":\"28\",\"name\":\"中煤财险\",\"phone\":\"4006536888\"},{\"id\":\"29\",\"name\":\"英大泰和保险\",\"phone\":\"4008895598\"},{\"id\":\"30\",\"name\":\"中意财险\",\"phone\":\"4006002700\"},{\"id\":\"31\",\"name\":\"三星车险\",\"phone\":\"4008333000\"},{\"id\":\"32\",\"name\":\"利宝车险\",\"phone\":\"4008882008\"},{\"id\":\"33\",\"name\":\"富德产险\",\"phone\":\"4006695535\"}]}";

    /** From ui/guide/MaintenanceFragment. */
    static final String INSURANCE_ITEMS = "{\"insuranceList\":[{\"id\":\"1\",\"name\":\"强制险\",\"parent_id\":\"0\"},{\"id\":\"2\",\"name\":\"4大主险\",\"parent_id\":\"0\"},{\"id\":\"3\",\"name\":\"常用附加险\",\"parent_id\":\"0\"},{\"id\":\"4\",\"name\":\"其他附加险\",\"parent_id\":\"0\"},{\"id\":\"5\",\"name\":\"交强险\",\"parent_id\":\"1\"},{\"id\":\"6\",\"name\":\"第三者责任险\",\"parent_id\":\"2\"},{\"id\":\"7\",\"name\":\"车辆损失险\",\"parent_id\":\"2\"},{\"id\":\"8\",\"name\":\"车上人员责任险1（司机）\",\"parent_id\":\"2\"},{\"id\":\"9\",\"name\":\"车上人员责任险2（乘客）\",\"parent_id\":\"2\"},{\"id\":\"10\",\"name\":\"全车盗抢险\",\"parent_id\":\"2\"},{\"id\":\"11\",\"name\":\"玻璃单独破碎险\",\"parent_id\":\"3\"},{\"id\":\"12\",\"name\":\"车身划痕损失险\",\"parent_id\":\"3\"},{\"id\":\"13\",\"name\":\"涉水行驶损失险\",\"parent_id\":\"3\"},{\"id\":\"14\",\"name\":\"不计免赔特约险\",\"parent_id\":\"3\"},{\"id\":\"15\",\"name\":\"自燃损失险\",\"parent_id\":\"3\"},{\"id\":\"16\",\"name\":\"指定专修厂特约险\",\"parent_id\":\"3\"},{\"id\":\"17\",\"name\":\"倒车镜、车灯单独损坏险\",\"parent_id\":\"3\"},{\"id\":\"18\",\"name\":\"新增加设备损失险\",\"parent_id\":\"4\"},{\"id\":\"19\",\"name\":\"车辆停驶损失险\",\"parent_id\":\"4\"},{\"id\":\"20\",\"name\":\"租车人失踪险\",\"parent_id\":\"4\"},{\"id\":\"21\",\"name\":\"车上货物责任险\",\"parent_id\":\"4\"},{\"id\":\"22\",\"name\":\"车辆意外事故污染责任险\",\"parent_id\":\"4\"},{\"id\":\"23\",\"name\":\"交通事故精神损害赔偿责任险\",\"parent_id\":\"4\"},{\"id\":\"24\",\"name\":\"车辆出境责任险\",\"parent_id\":\"4\"},{\"id\":\"25\",\"name\":\"随车行李物品损失险\",\"parent_id\":\"4\"},{\"id\":\"26\",\"name\":\"车轮单独损坏保险\",\"parent_id\":\"4\"},{\"id\":\"27\",\"name\":\"高尔夫球具盗窃险\",\"parent_id\":\"4\"}]}";

    /** From ui/guide/MaintenanceFragment. */
    static final String MAINTENANCE_ITEMS = "{\"maintenanceList\":[{\"id\":\"1\",\"name\":\"常规保养项目\",\"parent_id\":\"0\"},{\"id\":\"2\",\"name\":\"易忽略保养项目\",\"parent_id\":\"0\"},{\"id\":\"3\",\"name\":\"易被忽悠保养项目\",\"parent_id\":\"0\"},{\"id\":\"5\",\"name\":\"机油\",\"parent_id\":\"1\"},{\"id\":\"6\",\"name\":\"机滤\",\"parent_id\":\"1\"},{\"id\":\"7\",\"name\":\"空气滤清器\",\"parent_id\":\"1\"},{\"id\":\"8\",\"name\":\"空调滤清器\",\"parent_id\":\"1\"},{\"id\":\"9\",\"name\":\"燃油滤\",\"parent_id\":\"1\"},{\"id\":\"10\",\"name\":\"防冻液\",\"parent_id\":\"1\"},{\"id\":\"11\",\"name\":\"火花塞\",\"parent_id\":\"1\"},{\"id\":\"12\",\"name\":\"正时皮带\",\"parent_id\":\"2\"},{\"id\":\"13\",\"name\":\"变速箱油\",\"parent_id\":\"2\"},{\"id\":\"14\",\"name\":\"变速箱油滤清器\",\"parent_id\":\"2\"},{\"id\":\"15\",\"name\":\"前刹车片\",\"parent_id\":\"2\"},{\"id\":\"16\",\"name\":\"后刹车片\",\"parent_id\":\"2\"},{\"id\":\"17\",\"name\":\"前刹车盘\",\"parent_id\":\"2\"},{\"id\":\"18\",\"name\":\"后刹车盘\",\"parent_id\":\"2\"},{\"id\":\"19\",\"name\":\"制动液\",\"parent_id\":\"2\"},{\"id\":\"20\",\"name\":\"差速器油\",\"parent_id\":\"2\"},{\"id\":\"21\",\"name\":\"助力转向液\",\"parent_id\":\"2\"},{\"id\":\"22\",\"name\":\"分动器油\",\"parent_id\":\"2\"},{\"id\":\"23\",\"name\":\"机油放油螺丝\",\"parent_id\":\"2\"},{\"id\":\"24\",\"name\":\"变速箱油放油螺丝\",\"parent_id\":\"2\"},{\"id\":\"25\",\"name\":\"四轮换位\",\"parent_id\":\"3\"},{\"id\":\"26\",\"name\":\"节气门清洗\",\"parent_id\":\"3\"},{\"id\":\"27\",\"name\":\"润滑系统清洗\",\"parent_id\":\"3\"},{\"id\":\"28\",\"name\":\"喷油嘴清洗\",\"parent_id\":\"3\"},{\"id\":\"29\",\"name\":\"燃油系统清洗\",\"parent_id\":\"3\"},{\"id\":\"30\",\"name\":\"空调系统清洗\",\"parent_id\":\"3\"}]}";

    /** From ui/guide/OilFragment. */
    static final String OILS = "{\"oilList\":[{\"id\":\"1\",\"name\":\"90#无铅汽油\"},{\"id\":\"2\",\"name\":\"92#无铅汽油\"},{\"id\":\"3\",\"name\":\"93#无铅汽油\"},{\"id\":\"4\",\"name\":\"95#无铅汽油\"},{\"id\":\"5\",\"name\":\"97#无铅汽油\"},{\"id\":\"6\",\"name\":\"98#无铅汽油\"},{\"id\":\"7\",\"name\":\"93#乙醇汽油\"},{\"id\":\"8\",\"name\":\"95#乙醇汽油\"},{\"id\":\"9\",\"name\":\"97#乙醇汽油\"},{\"id\":\"10\",\"name\":\"天然气\"},{\"id\":\"11\",\"name\":\"0#柴油\"},{\"id\":\"12\",\"name\":\"-10#柴油\"},{\"id\":\"13\",\"name\":\"-20#柴油\"},{\"id\":\"14\",\"name\":\"-35#柴油\"}]}";

    /**
     * Brands by letter; each brand's "groups" are what car/getCarSeriesByVendorId answers for its
     * vendor_id (maker group → series → models with tank volume in litres).
     */
    static final String CATALOGUE = "["
        + "{\"letter\":\"A\",\"brand_list\":[{\"vendor_id\":1,\"brand_id\":1,\"pinyin\":\"aodi\",\"brand_name\":\"奥迪\",\"groups\":["
        + "{\"brand_name\":\"一汽-大众奥迪\",\"series_list\":["
        + "{\"series_id\":101,\"series_name\":\"奥迪A4L\",\"model_list\":[{\"model_id\":10101,\"model_name\":\"2015款 35 TFSI 自动标准型\",\"fuel_tank_volume\":65},{\"model_id\":10102,\"model_name\":\"2015款 45 TFSI quattro 个性运动型\",\"fuel_tank_volume\":65}]},"
        + "{\"series_id\":102,\"series_name\":\"奥迪Q5\",\"model_list\":[{\"model_id\":10201,\"model_name\":\"2015款 40 TFSI 技术型\",\"fuel_tank_volume\":75}]}]}]}]},"
        + "{\"letter\":\"B\",\"brand_list\":[{\"vendor_id\":2,\"brand_id\":2,\"pinyin\":\"benchi\",\"brand_name\":\"奔驰\",\"groups\":["
        + "{\"brand_name\":\"北京奔驰\",\"series_list\":["
        + "{\"series_id\":201,\"series_name\":\"奔驰C级\",\"model_list\":[{\"model_id\":20101,\"model_name\":\"2015款 C 200 L 运动型\",\"fuel_tank_volume\":66}]}]}]},"
        + "{\"vendor_id\":3,\"brand_id\":3,\"pinyin\":\"bentian\",\"brand_name\":\"本田\",\"groups\":["
        + "{\"brand_name\":\"广汽本田\",\"series_list\":["
        + "{\"series_id\":301,\"series_name\":\"雅阁\",\"model_list\":[{\"model_id\":30101,\"model_name\":\"2014款 2.0L EX 豪华版\",\"fuel_tank_volume\":65}]},"
        + "{\"series_id\":302,\"series_name\":\"飞度\",\"model_list\":[{\"model_id\":30201,\"model_name\":\"2014款 1.5L SE CVT 舒适型\",\"fuel_tank_volume\":40}]}]},"
        + "{\"brand_name\":\"东风本田\",\"series_list\":["
        + "{\"series_id\":303,\"series_name\":\"思域\",\"model_list\":[{\"model_id\":30301,\"model_name\":\"2014款 1.8L 自动舒适版\",\"fuel_tank_volume\":50}]}]}]}]},"
        + "{\"letter\":\"D\",\"brand_list\":[{\"vendor_id\":4,\"brand_id\":4,\"pinyin\":\"dazhong\",\"brand_name\":\"大众\",\"groups\":["
        + "{\"brand_name\":\"上汽大众\",\"series_list\":["
        + "{\"series_id\":401,\"series_name\":\"帕萨特\",\"model_list\":[{\"model_id\":40101,\"model_name\":\"2015款 1.8TSI DSG 御尊版\",\"fuel_tank_volume\":70}]}]},"
        + "{\"brand_name\":\"一汽-大众\",\"series_list\":["
        + "{\"series_id\":402,\"series_name\":\"速腾\",\"model_list\":[{\"model_id\":40201,\"model_name\":\"2015款 1.4TSI 自动舒适型\",\"fuel_tank_volume\":55},{\"model_id\":40202,\"model_name\":\"2015款 1.6L 手动时尚型\",\"fuel_tank_volume\":55}]}]}]}]},"
        + "{\"letter\":\"F\",\"brand_list\":[{\"vendor_id\":5,\"brand_id\":5,\"pinyin\":\"fengtian\",\"brand_name\":\"丰田\",\"groups\":["
        + "{\"brand_name\":\"一汽丰田\",\"series_list\":["
        + "{\"series_id\":501,\"series_name\":\"卡罗拉\",\"model_list\":[{\"model_id\":50101,\"model_name\":\"2014款 1.6L CVT GL\",\"fuel_tank_volume\":55}]}]}]}]}"
        + "]";

    /** Rescue numbers for data/getRescueDataList. */
    static final String RESCUE = "{\"rescueDataList\":["
        + "{\"id\":\"1\",\"name\":\"交通事故报警\",\"des\":\"发生交通事故时拨打\",\"phone\":\"122\"},"
        + "{\"id\":\"2\",\"name\":\"急救中心\",\"des\":\"有人员受伤时拨打\",\"phone\":\"120\"},"
        + "{\"id\":\"3\",\"name\":\"火警\",\"des\":\"车辆起火时拨打\",\"phone\":\"119\"},"
        + "{\"id\":\"4\",\"name\":\"高速公路救援\",\"des\":\"高速公路上故障或事故\",\"phone\":\"12122\"}]}";

    /** Claim steps for data/getAutoInsuranceFlowList. */
    static final String CLAIM_FLOW = "{\"autoInsuranceFlowList\":["
        + "{\"id\":\"1\",\"name\":\"报案\",\"content\":\"出险后及时拨打保险公司电话报案，有人员伤亡时同时报警。\"},"
        + "{\"id\":\"2\",\"name\":\"查勘定损\",\"content\":\"配合查勘员拍照取证，确定损失项目和金额。\"},"
        + "{\"id\":\"3\",\"name\":\"提交材料\",\"content\":\"提交索赔申请书、驾驶证、行驶证、事故证明等材料。\"},"
        + "{\"id\":\"4\",\"name\":\"领取赔款\",\"content\":\"保险公司审核后将赔款转入指定账户。\"}]}";
}
