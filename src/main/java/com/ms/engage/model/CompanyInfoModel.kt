package com.ms.engage.model

/** A company page: its id and name, and its content, or for an external page the link it stands for. */
class CompanyInfoModel(val id: String, val name: String, val isExternalPage: Boolean, val content: String = "")
