package cyrebex.preference

import cats.data.{ EitherT, OptionT }
import java.util.concurrent.TimeUnit
import scala.concurrent.duration.Duration
import scala.concurrent.{ExecutionContext, Future}

class CatsPreferred[A, B <: AsyncPreferenceServiceLike](
  key: String,
  default: A,
  service: B,
  atMost: Duration
)(implicit reads: PrefReads[A], writes: PrefWrites[A], ec: ExecutionContext) extends AsyncPreferred[A, B](key, default, service, atMost) {

   def getOptT: OptionT[Future, A] = OptionT(getOpt)
 }
 object CatsPreferred {
   /**
    * By default atMost is 10 seconds.
    */
   def apply[A, B <: AsyncPreferenceServiceLike](key: String, default: A, service: B, atMost: Duration = Duration(10, TimeUnit.SECONDS))(implicit reads: PrefReads[A], writes: PrefWrites[A], ec: ExecutionContext) = new CatsPreferred[A, B](key, default, service, atMost)(reads, writes, ec)
   // Updates a preference by key, through the matching preferred if there is one, else directly in the service
   class Updater[B <: AsyncPreferenceServiceLike](service: B, preferreds: AsyncPreferred[_, B]*) {
     // Left holds an IllegalArgumentException when the value does not fit the preferred's type; right holds the update result
     def apply(key: String, value: String)(implicit ec: ExecutionContext): EitherT[Future, IllegalArgumentException, Boolean] = EitherT(
       preferreds.find(_.key == key).map { preferred =>
         // Only the first preferred with this key is used. If the preferred yields no update, the
         // value is rejected with Left. A failed Future stays failed and is not turned into Left.
         preferred.updateWithStringValue(value).map(_.map(b => Right(b))) getOrElse Future.successful(Left(new IllegalArgumentException(s"Illegal type for $key given")))
       } getOrElse {
         // Keys with no preferred are written unchecked and always give Right.
         service.update(key, value).map(b => Right(b))
       }
     )
   }
   object Updater {
     def apply[B <: AsyncPreferenceServiceLike](service: B, preferreds: AsyncPreferred[_, B]*) = new Updater[B](service, preferreds:_*)
   }
 }
