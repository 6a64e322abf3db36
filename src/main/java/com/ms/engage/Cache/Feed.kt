package com.ms.engage.Cache

/** A post of a feed; [mLink] is its address, unique among the posts. */
class Feed(@JvmField val mLink: String)
