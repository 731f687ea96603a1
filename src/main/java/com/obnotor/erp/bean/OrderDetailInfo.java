/*
 * Mirrors one order as nested data. Top-level strings hold the order's ids, people, money and
 * remarks. Seven CheckBean fields hold the stage reviews, RoomBean the house and DiscountBean the
 * granted discounts, and two lists hold the payments and the signing discounts. Every amount,
 * price and time is a string, and every nested bean or list is null until set. Only the nested
 * SignDiscountBean implements Serializable, so Java serialization works for single discount
 * entries but throws NotSerializableException for a whole OrderDetailInfo.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its house, prices, discounts, payments and the review of each stage.
 */
public class OrderDetailInfo {
    private String order_id;
    /**
     * Amounts such as this one are strings with no format check; Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String intention_gold;
    private String admin_name;
    private String admin_mobile;
    private String add_time;
    private String recommand;
    /**
     * Three stage remarks and a general one are kept apart, and each CheckBean has its own remark
     * too, so a stage can carry a note in two places.
     */
    private String gold_remark;
    private String house_remark;
    private String sign_remark;
    private String remarks;
    private String user_name;
    private String user_mobile;
    /**
     * The down payment, its time and the loan are separate strings; nothing here derives the loan
     * from the price or the payment.
     */
    private String first_payment;
    private String payment_time;
    private String loan;
    private String mph;
    /**
     * Kept as text and set independently of the discount field, so check both rather than infer
     * one from the other.
     */
    private String special;
    /**
     * The two discount figures and the price are set independently. Nothing here computes a final
     * price from them, so a caller that shows one must work it out.
     */
    private String total_discount;
    private String unit_discount;
    private String price;
    private String id_card;
    private String together;
    private String contract;
    /**
     * The update time is a string with no parsing here.
     */
    private String last_update;
    private String fuId;
    /**
     * The seven stage reviews share the one CheckBean type. A null entry means that review was
     * never set, so check for null before reading its fields.
     */
    private CheckBean money;
    private CheckBean house;
    private CheckBean sign;
    private CheckBean file;
    private CheckBean checkout;
    private CheckBean refund;
    private CheckBean cancel;
    /**
     * Null until set; read it through a null check, as with the other nested beans.
     */
    private RoomBean room;
    private DiscountBean discount;
    /**
     * Both lists are stored by reference and are null, not empty, when never set, so iterate only
     * after a null check.
     */
    private List<PayRecordBean> pay_record;
    private List<SignDiscountBean> sign_discount;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIntention_gold() {
        return intention_gold;
    }

    public void setIntention_gold(String intention_gold) {
        this.intention_gold = intention_gold;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getAdmin_mobile() {
        return admin_mobile;
    }

    public void setAdmin_mobile(String admin_mobile) {
        this.admin_mobile = admin_mobile;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRecommand() {
        return recommand;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

    public String getGold_remark() {
        return gold_remark;
    }

    public void setGold_remark(String gold_remark) {
        this.gold_remark = gold_remark;
    }

    public String getHouse_remark() {
        return house_remark;
    }

    public void setHouse_remark(String house_remark) {
        this.house_remark = house_remark;
    }

    public String getSign_remark() {
        return sign_remark;
    }

    public void setSign_remark(String sign_remark) {
        this.sign_remark = sign_remark;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getFirst_payment() {
        return first_payment;
    }

    public void setFirst_payment(String first_payment) {
        this.first_payment = first_payment;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getMph() {
        return mph;
    }

    public void setMph(String mph) {
        this.mph = mph;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }

    public String getUnit_discount() {
        return unit_discount;
    }

    public void setUnit_discount(String unit_discount) {
        this.unit_discount = unit_discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getTogether() {
        return together;
    }

    public void setTogether(String together) {
        this.together = together;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public String getFuId() {
        return fuId;
    }

    public void setFuId(String fuId) {
        this.fuId = fuId;
    }

    public CheckBean getMoney() {
        return money;
    }

    public void setMoney(CheckBean money) {
        this.money = money;
    }

    public CheckBean getHouse() {
        return house;
    }

    public void setHouse(CheckBean house) {
        this.house = house;
    }

    public CheckBean getSign() {
        return sign;
    }

    public void setSign(CheckBean sign) {
        this.sign = sign;
    }

    public CheckBean getFile() {
        return file;
    }

    public void setFile(CheckBean file) {
        this.file = file;
    }

    public CheckBean getCheckout() {
        return checkout;
    }

    public void setCheckout(CheckBean checkout) {
        this.checkout = checkout;
    }

    public CheckBean getRefund() {
        return refund;
    }

    public void setRefund(CheckBean refund) {
        this.refund = refund;
    }

    public CheckBean getCancel() {
        return cancel;
    }

    public void setCancel(CheckBean cancel) {
        this.cancel = cancel;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public DiscountBean getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountBean discount) {
        this.discount = discount;
    }

    public List<PayRecordBean> getPay_record() {
        return pay_record;
    }

    public void setPay_record(List<PayRecordBean> pay_record) {
        this.pay_record = pay_record;
    }

    public List<SignDiscountBean> getSign_discount() {
        return sign_discount;
    }

    public void setSign_discount(List<SignDiscountBean> sign_discount) {
        this.sign_discount = sign_discount;
    }

    /**
     * The review of a stage: who checked it and when, its date and the reason given.
     */
    public static class CheckBean {
        private String check_name;
        private String check_time;
        /**
         * Belongs to this stage and is set apart from the order's own add_time, so the two can
         * differ.
         */
        private String add_time;
        private String remark;

        public String getCheck_name() {
            return check_name;
        }

        public void setCheck_name(String check_name) {
            this.check_name = check_name;
        }

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * The house of the order.
     */
    public static class RoomBean {
        /**
         * real_total_price, totalPrice and untiPrice are set separately, and nothing here checks
         * that one follows from the others. The untiPrice spelling carries into its accessors as
         * getUntiPrice and setUntiPrice.
         */
        private String real_total_price;
        private String totalPrice;
        private String untiPrice;
        /**
         * Area and floor are strings like the prices, so parse them before any arithmetic.
         */
        private String area;
        private String hx;
        private String property;
        private String curFloor;
        private String cenggao;

        public String getReal_total_price() {
            return real_total_price;
        }

        public void setReal_total_price(String real_total_price) {
            this.real_total_price = real_total_price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getUntiPrice() {
            return untiPrice;
        }

        public void setUntiPrice(String untiPrice) {
            this.untiPrice = untiPrice;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getHx() {
            return hx;
        }

        public void setHx(String hx) {
            this.hx = hx;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getCurFloor() {
            return curFloor;
        }

        public void setCurFloor(String curFloor) {
            this.curFloor = curFloor;
        }

        public String getCenggao() {
            return cenggao;
        }

        public void setCenggao(String cenggao) {
            this.cenggao = cenggao;
        }
    }

    /**
     * The discounts granted on a special order.
     */
    public static class DiscountBean {
        /**
         * The field and its element type share the lowercase name project. Java keeps field names
         * and type names in separate namespaces, so List<project> project compiles: project means
         * the field in expressions and the nested class in type positions.
         */
        private List<project> project;

        public List<project> getProject() {
            return project;
        }

        public void setProject(List<project> project) {
            this.project = project;
        }

        /**
         * One discount: what and how much.
         */
        public static class project {
            private String content;
            /**
             * Each entry's amount is a string, parsed by the caller when needed.
             */
            private String money;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }

    /**
     * A payment received.
     */
    public static class PayRecordBean {
        private String add_time;
        /**
         * The received amount is text; summing the payments means parsing each entry first.
         */
        private String money;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    /**
     * A discount the signing may take: type "1" flat, "2" per square metre, else a rate in tenths.
     */
    public static class SignDiscountBean implements Serializable {
        /**
         * Nothing here enforces that ids are unique across the sign_discount list.
         */
        private String id;
        private String content;
        /**
         * Per the class note, how money is read depends on type: a flat sum, an amount per square
         * metre or a rate.
         */
        private String money;
        /**
         * type is a String, so compare it to "1" or "2" with equals rather than ==. Per the class
         * note, any other value means the rate case.
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
