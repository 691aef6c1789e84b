/*
 * Maps a shareInfo XML element through Simple XML, with every element optional and unknown ones
 * skipped. Only the share name and account have accessors here, so owner nickname, share id and
 * share model are filled on read but have no getter in this class.
 */
package com.cynevan.toucan.Object.Api_Response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="shareInfo",strict=false)
public class ShareInfo implements Serializable{
	@Element(required=false)
	private String ownerNickName;

	public String getShare_name() {
		return shareName;
	}

	@Element(required=false)
	private long shareId;

	public void setShare_name(String share_name) {
		this.shareName = share_name;
	}

	@Element(required=false)
	private String shareName;

	public String getShare_account() {
		return share_account;
	}

	public void setShare_account(String share_account) {
		this.share_account = share_account;
	}

	@Element(required=false)
	private String share_account;

	@Element(required=false)
	private int shareModel;
}
