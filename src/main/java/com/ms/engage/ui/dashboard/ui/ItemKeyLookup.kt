/*
 * Each class is an index-to-value function over a captured list and returns that item's mLink or
 * id. The list is read at call time, so items added after construction are reachable. Only the
 * Feed lookups check bounds; the others throw IndexOutOfBoundsException for an index at or past
 * the size.
 */
package com.ms.engage.ui.dashboard.ui

import com.ms.engage.Cache.AdvancedTask
import com.ms.engage.Cache.Feed
import com.ms.engage.ui.dashboard.viewmodels.GovernanceItem
import com.ms.engage.ui.task.StageTask

class ItemKeyLookup(private val adapterList: ArrayList<GovernanceItem>): Function1<Int, Any>{
    override fun invoke(index: Int): Any =adapterList[index].mLink

}
class ItemKeyLookupDashBoardAdapter(
    private val adapterList: ArrayList<Feed>,
): Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        // With 2 feeds, invoke(2) fails the check 2 > 2 and returns "". A negative index still
        // passes the check and throws.
        return if (adapterList.size > it) adapterList[it].mLink else ""
    }
}
class ItemKeyLookupDashBoardAdapterBacklink(
    private val adapterList: ArrayList<Feed>,
): Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return if (adapterList.size > it) adapterList[it].mLink else ""
    }
}

class ItemKeyLookupDashBoardAdapterStageWise(
    private val adapterList: ArrayList<StageTask>,
): Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        // No bounds check here, so any index outside 0 until size throws.
        return adapterList[it].mLink
    }
}


class ItemKeyLookupDashBoardAdapterAdvancedTask(
    private val adapterList: ArrayList<AdvancedTask>,
): Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        // The key comes from id rather than mLink.
        return adapterList[it].id
    }
}
