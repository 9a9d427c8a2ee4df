package cyrebex.preference

import scala.concurrent.{ ExecutionContext, Future }

/**
 * The key-value preference service that the library's caller hands in. Values are stored as strings.
 */
trait AsyncPreferenceServiceLike {
  def get(key: String)(implicit ec: ExecutionContext): Future[Option[String]]
  def add(key: String, value: String)(implicit ec: ExecutionContext): Future[Boolean]
  def update(key: String, value: String)(implicit ec: ExecutionContext): Future[Boolean]
  def delete(key: String)(implicit ec: ExecutionContext): Future[Boolean]

  /**
   * A missing key, or a value that does not read as A, gives None.
   */
  def getAs[A](key: String)(implicit reads: PrefReads[A], ec: ExecutionContext): Future[Option[A]] =
    get(key).map(_.flatMap(reads.reads))
}
