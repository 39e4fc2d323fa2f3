/*
 * Carries one order together with its customer links, technician assignments, product line items
 * and payment posts, so getOrder in the business DAO can return them as one object. It only holds
 * references. The setters store the given lists as they are, and nothing is filled or checked
 * here.
 */
package com.valnetor.business;

import com.valnetor.mysql.Order;
import com.valnetor.mysql.OrderCustomer;
import com.valnetor.mysql.OrderTechnicians;
import com.valnetor.mysql.PaymentPost;
import com.valnetor.mysql.ProductLineItem;

import java.util.List;

public class MFOrder {
	private Order order;
	private List<OrderCustomer> ocItems;
	private List<OrderTechnicians> otItems;
	private List<ProductLineItem> plItems;
	private List<PaymentPost> ppItems;

	public static void main(String[] args) {
		;

	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public List<OrderCustomer> getOcItems() {
		return ocItems;
	}

	public void setOcItems(List<OrderCustomer> ocItems) {
		this.ocItems = ocItems;
	}

	public List<OrderTechnicians> getOtItems() {
		return otItems;
	}

	public void setOtItems(List<OrderTechnicians> otItems) {
		this.otItems = otItems;
	}

	public List<ProductLineItem> getPlItems() {
		return plItems;
	}

	public void setPlItems(List<ProductLineItem> plItems) {
		this.plItems = plItems;
	}

	public List<PaymentPost> getPpItems() {
		return ppItems;
	}

	public void setPpItems(List<PaymentPost> ppItems) {
		this.ppItems = ppItems;
	}

}
