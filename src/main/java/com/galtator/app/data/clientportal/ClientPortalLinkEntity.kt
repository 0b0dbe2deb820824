/*
 * Room entity for a table that ties a workspace member acting as a client to a legal client
 * record. It also holds the link's status, who made it, an optional reason and its timestamps.
 */
package com.galtator.app.data.clientportal

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.data.collaboration.WorkspaceMemberEntity

/**
 * Deleting the workspace member or the legal client also deletes their links. The unique pair
 * index allows at most one row per member and legal client. The workspaceId and status index
 * serves lookups that filter on both.
 */
@Entity(
    tableName = "client_portal_links",
    foreignKeys = [
        ForeignKey(
            entity = WorkspaceMemberEntity::class,
            parentColumns = ["id"],
            childColumns = ["clientMemberId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = LegalClientEntity::class,
            parentColumns = ["id"],
            childColumns = ["legalClientId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index("clientMemberId"),
        Index("legalClientId"),
        Index(value = ["clientMemberId", "legalClientId"], unique = true),
        Index(value = ["workspaceId", "status"]),
    ],
)
/**
 * An id of 0 lets Room generate the key on insert. Both timestamps are taken when the object is
 * built, so copies keep them unless they are set explicitly.
 */
data class ClientPortalLinkEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val workspaceId: String = "default_workspace",
    val clientMemberId: Long,
    val legalClientId: Long,
    val status: String = "ACTIVE",
    val linkedByTitle: String,
    val reason: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val revokedAtEpochMillis: Long? = null,
)
