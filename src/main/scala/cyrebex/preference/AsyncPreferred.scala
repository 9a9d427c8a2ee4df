package cyrebex.preference

import scala.concurrent.duration.Duration
import scala.concurrent.{ Await, ExecutionContext, Future }

/**
 * A preference of type A stored under key in the service.
 */
class AsyncPreferred[A, B <: AsyncPreferenceServiceLike](
  val key: String,
  default: A,
  service: B,
  atMost: Duration
)(implicit reads: PrefReads[A], writes: PrefWrites[A], ec: ExecutionContext) {

  def getOpt: Future[Option[A]] = service.getAs[A](key)

  // Waits at most atMost; a missing or unreadable value gives the default
  def get: A = Await.result(getOpt, atMost).getOrElse(default)

  // None when value does not read as A, else the service's update of key with the value written back
  def updateWithStringValue(value: String): Option[Future[Boolean]] =
    reads.reads(value).map(a => service.update(key, writes.writes(a)))
}
