/*
 * Casts both arguments to CaseTimelineEvent and compares their occurredAtEpochMillis in swapped
 * order, giving a descending sort.
 */
package com.galtator.app.data.timeline

import com.galtator.app.domain.timeline.CaseTimelineEvent

// Orders timeline events newest first.
internal class BuildWorkspaceSnapshotComparator<T> : Comparator<T> {
    /**
     * Any argument that is not a CaseTimelineEvent makes the cast throw ClassCastException; equal
     * timestamps return 0.
     */
    override fun compare(o1: T, o2: T): Int =
        compareValues((o2 as CaseTimelineEvent).occurredAtEpochMillis, (o1 as CaseTimelineEvent).occurredAtEpochMillis)
}
