package com.valrevan.ebao.model;

/**
 * An address entry. Only named as a list type (DialogSimpleListAdapter.getBeans); it carries no
 * data yet.
 */
public class AddressInfo {
}
