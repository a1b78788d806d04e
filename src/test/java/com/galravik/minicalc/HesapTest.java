/*
 * Checks Hesap.getSonuc on 6 and 3 with the codes A, S, M and D for add, subtract, multiply and
 * divide, each giving a ".0" string. An empty first operand gives plain "0".
 */
package com.galravik.minicalc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HesapTest {

	@Test
	public void operatorCodesAndEmptyOperand() {
		Hesap hesap = new Hesap();
		assertEquals("9.0", hesap.getSonuc("6", "3", "A"));
		assertEquals("3.0", hesap.getSonuc("6", "3", "S"));
		assertEquals("18.0", hesap.getSonuc("6", "3", "M"));
		assertEquals("2.0", hesap.getSonuc("6", "3", "D"));
		assertEquals("0", hesap.getSonuc("", "3", "A"));
	}
}
