/*
 * Where the load of one preset page stands: ready with the preset, missing (deleted on the
 * server), blocked by the server, failed, or still pending.
 */
package app.pack

import app.author.Preset

sealed class EntityState

class EntityReady(@JvmField val item: Preset) : EntityState()

object EntityMissing : EntityState()

object EntityBlocked : EntityState()

object EntityFailed : EntityState()

object EntityPending : EntityState()
