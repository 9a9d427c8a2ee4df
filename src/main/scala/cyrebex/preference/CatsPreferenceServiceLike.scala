/*
 * Adds cats OptionT forms of an async preference service's Option-returning lookups, so missing
 * and pending values can be chained in one for-comprehension. getT lifts the raw string get, and
 * getAsT lifts the inherited typed getAs. Each typed getter only fixes getAsT's type parameter.
 * The companion turns any AsyncPreferenceServiceLike into this trait by forwarding its four
 * operations.
 */
package cyrebex.preference

import java.util.UUID

import cats.data.OptionT
import scala.concurrent.{ ExecutionContext, Future }

trait CatsPreferenceServiceLike extends AsyncPreferenceServiceLike {
  import Implicits._

  def getT(key: String)(implicit ec: ExecutionContext): OptionT[Future, String] =
    OptionT[Future, String](get(key))

  /**
   * A Future holding None makes later flatMap steps on this OptionT skip, while a failed Future
   * stays failed rather than becoming None.
   */
  def getAsT[A](key: String)(implicit reads: PrefReads[A], ec: ExecutionContext): OptionT[Future, A] =
    OptionT(getAs[A](key))

  /**
   * These getters take no PrefReads parameter, so one for the fixed type must be in implicit scope
   * here, for example from the Implicits import.
   */
  def getIntT(key: String)(implicit ec: ExecutionContext): OptionT[Future, Int] =
    getAsT[Int](key)

  def getShortT(key: String)(implicit ec: ExecutionContext): OptionT[Future, Short] =
    getAsT[Short](key)

  def getByteT(key: String)(implicit ec: ExecutionContext): OptionT[Future, Byte] =
    getAsT[Byte](key)

  def getLongT(key: String)(implicit ec: ExecutionContext): OptionT[Future, Long] =
    getAsT[Long](key)

  def getFloatT(key: String)(implicit ec: ExecutionContext): OptionT[Future, Float] =
    getAsT[Float](key)

  def getDoubleT(key: String)(implicit ec: ExecutionContext): OptionT[Future, Double] =
    getAsT[Double](key)

  def getBigDecimalT(key: String)(implicit ec: ExecutionContext): OptionT[Future, BigDecimal] =
    getAsT[BigDecimal](key)

  def getBigIntT(key: String)(implicit ec: ExecutionContext): OptionT[Future, BigInt] =
    getAsT[BigInt](key)

  def getBooleanT(key: String)(implicit ec: ExecutionContext): OptionT[Future, Boolean] =
    getAsT[Boolean](key)

  def getUuidT(key: String)(implicit ec: ExecutionContext): OptionT[Future, UUID] =
    getAsT[UUID](key)

}
object CatsPreferenceServiceLike {
  /**
   * The result has no state of its own: every get, add, update and delete call goes to the wrapped
   * service with the caller's ExecutionContext.
   */
  def apply[S <: AsyncPreferenceServiceLike](service: S): CatsPreferenceServiceLike =
    new CatsPreferenceServiceLike {
      def get(key: String)(implicit ec: ExecutionContext): Future[Option[String]]           = service.get(key)
      def add(key: String, value: String)(implicit ec: ExecutionContext): Future[Boolean]   = service.add(key, value)
      def update(key: String, value: String)(implicit ec: ExecutionContext): Future[Boolean] = service.update(key, value)
      def delete(key: String)(implicit ec: ExecutionContext): Future[Boolean]               = service.delete(key)
    }
}
