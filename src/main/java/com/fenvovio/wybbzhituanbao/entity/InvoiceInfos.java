/*
 * Wraps a response whose data lists invoice entries. InvoiceInfo is a non-static inner class, so
 * each instance needs an enclosing InvoiceInfos.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         好近加油 InvioceInfo
 */
public class InvoiceInfos extends BaseEntity {
	public List<InvoiceInfo> data;

	public class InvoiceInfo implements Serializable {
		public int invoiceId;
		public String title;
		public String memberId;
	}
}
